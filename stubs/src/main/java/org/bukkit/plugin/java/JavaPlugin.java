// Stand-in for the Bukkit API (see stubs/pom.xml): a plug-in, loaded by the stand-in server.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

import standin.ConsoleServer;

public abstract class JavaPlugin {

    private final Logger logger = Logger.getAnonymousLogger();
    private ConsoleServer server;

    /**
     * Called by the server that loads the plug-in, before onEnable.
     */
    public void init(ConsoleServer server) {
        this.server = server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Null for a name that plugin.yml does not declare.
     */
    public PluginCommand getCommand(String name) {
        return server.commands.get(name);
    }

    public Logger getLogger() {
        return logger;
    }

    public ConsoleServer getServer() {
        return server;
    }
}
