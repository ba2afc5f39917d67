// Stand-in for the Bukkit API (see stubs/pom.xml): a command that plugin.yml declares.
package org.bukkit.command;

public class Command {
}
