/*
 * Stand-in for a Bukkit server (see stubs/pom.xml), doing the host's part for one plug-in and no
 * more. It loads the plug-in from its jar, or a folder of classes, by plugin.yml, and holds one
 * world and one player, named Player and standing at block x 8, z 8. It reads lines from standard
 * input: one that starts with / is typed by the player in chat, any other at the console, whose own
 * commands are op Player, deop Player and stop. What the console and the player receive is printed,
 * colour codes stripped.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final World world = new World();
    public final JavaPlugin plugin;
    private final Map<String, Map<String, Object>> permissions;
    private final PrintStream out;
    private final BlockingQueue<Runnable> mainThreadTasks = new LinkedBlockingQueue<>();
    private final AtomicInteger pendingTasks = new AtomicInteger();
    private boolean op;

    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("Console", message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    private final Player player = new Player() {
        public void sendMessage(String message) {
            print("Player", message);
        }

        /**
         * A node that plugin.yml declares by its default (true, or op for an operator); any other
         * node for an operator only.
         */
        public boolean hasPermission(String name) {
            Object value = permissions.containsKey(name) ? permissions.get(name).getOrDefault("default", "op") : "op";
            return "true".equals(String.valueOf(value)) || op && "op".equals(value);
        }

        public Location getLocation() {
            return new Location(8, 8);
        }

        public World getWorld() {
            return world;
        }

        public String getName() {
            return "Player";
        }
    };

    /**
     * Loads the plug-in and makes the commands that plugin.yml declares available to it; the
     * caller then calls onEnable.
     */
    @SuppressWarnings("unchecked")
    public ConsoleServer(Path pluginPath, PrintStream out) throws Exception {
        this.out = out;
        URLClassLoader loader = new URLClassLoader(new URL[]{pluginPath.toUri().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand());
        }
        permissions = (Map<String, Map<String, Object>>) description.getOrDefault("permissions", new HashMap<>());
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this);
        plugin.getLogger().setUseParentHandlers(false);
        plugin.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + description.get("name") + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    /**
     * Runs one line on the calling thread, as the main thread, and then the tasks that it
     * scheduled; false once the line has stopped the server.
     */
    public boolean type(String line) throws InterruptedException {
        boolean chat = line.startsWith("/");
        String[] words = line.substring(chat ? 1 : 0).split(" ");
        CommandSender sender = chat ? player : console;
        PluginCommand command = commands.get(words[0]);
        if (line.equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (line.matches("(de)?op Player")) {
            op = line.startsWith("op");
            console.sendMessage("Made Player " + (op ? "a server operator" : "no longer a server operator"));
        } else if (command != null) {
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        }
        while (pendingTasks.get() > 0) {
            Runnable task = mainThreadTasks.poll(10, TimeUnit.MILLISECONDS);
            if (task != null) task.run();
        }
        return true;
    }

    /**
     * Runs the task on a thread of its own, or queues it for the main thread.
     */
    public void schedule(Runnable task, boolean async) {
        pendingTasks.incrementAndGet();
        Runnable counted = () -> {
            try {
                task.run();
            } finally {
                pendingTasks.decrementAndGet();
            }
        };
        if (async) new Thread(counted).start();
        else mainThreadTasks.add(counted);
    }

    private void print(String receiver, String message) {
        out.println("[" + receiver + "] " + message.replaceAll("\u00A7.", ""));
    }

    /**
     * Takes the path of the plug-in's jar; the end of input stops the server as stop does.
     */
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(Paths.get(args[0]), new PrintStream(System.out, true, "UTF-8"));
        server.plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line = in.readLine();
        while (server.type(line == null ? "stop" : line)) line = in.readLine();
    }
}
