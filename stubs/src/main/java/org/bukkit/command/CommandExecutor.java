// Stand-in for the Bukkit API (see stubs/pom.xml): runs a command for its sender.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
