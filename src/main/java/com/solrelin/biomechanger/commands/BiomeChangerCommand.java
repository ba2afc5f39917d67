/*
 * Handles /biomechanger, whose only known subcommand is help. After a permission check, no
 * argument or "help" in any letter case prints a fixed colored help text, and anything else gets
 * an error that points to help. Every path returns true, so Bukkit never shows the command's usage
 * message from the plugin description.
 */
package com.solrelin.biomechanger.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BiomeChangerCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The same permission node is checked by the other two commands; a sender without it gets
        // this message and nothing else happens.
        if (!sender.hasPermission("biomechange.use")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to change biomes!");
            return true;
        }

        // The empty-array test must come first so args[0] is never read out of bounds; only
        // args[0] is examined, so anything after "help" is ignored.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sendHelp(sender);
            return true;
        }

        sender.sendMessage(ChatColor.RED + "Unknown subcommand. Try " + ChatColor.WHITE + "/biomechanger help");
        return true;
    }

    private void sendHelp(CommandSender sender) {
        // The empty string makes the expression a String concatenation, since two ChatColor values
        // cannot be added together directly.
        sender.sendMessage(ChatColor.GREEN + "" + ChatColor.STRIKETHROUGH + "--------------------");
        sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "   BiomeChanger Help");
        sender.sendMessage(ChatColor.GREEN + "" + ChatColor.STRIKETHROUGH + "--------------------");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/setbiome <biome>" + ChatColor.GRAY + " — Change the biome you are standing in.");
        sender.sendMessage(ChatColor.GRAY + "  Example: " + ChatColor.WHITE + "/setbiome jungle");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/listbiomes" + ChatColor.GRAY + " — Show all available biome names.");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/biomechanger help" + ChatColor.GRAY + " — Show this help menu.");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.GRAY + "Permission: " + ChatColor.WHITE + "biomechange.use " + ChatColor.GRAY + "(default: OP)");
        sender.sendMessage(ChatColor.GRAY + "Author: " + ChatColor.WHITE + "SampleCrafter");
        sender.sendMessage(ChatColor.GREEN + "" + ChatColor.STRIKETHROUGH + "--------------------");
    }
}
