// Stand-in for the Bukkit API (see stubs/pom.xml): a task for the stand-in server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Runs on the server's main thread, the one that runs the console's lines.
     */
    public void runTask(JavaPlugin plugin) {
        plugin.getServer().schedule(this, false);
    }

    /**
     * Runs on a thread of its own.
     */
    public void runTaskAsynchronously(JavaPlugin plugin) {
        plugin.getServer().schedule(this, true);
    }
}
