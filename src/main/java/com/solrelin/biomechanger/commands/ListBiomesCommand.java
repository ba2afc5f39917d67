/*
 * Answers /listbiomes by printing a fixed, hand-picked set of Biome constants in themed groups,
 * one chat line per group, followed by the sender's current biome. Each line is built by
 * printBiomes, which formats every name through BiomeUtil.formatBiomeName. The list is written out
 * here rather than taken from Biome.values(), so a constant not named here is not shown, even
 * though /setbiome resolves any constant through Biome.valueOf. Any sender with the permission may
 * run it; only a player gets a current biome, while other senders see N/A.
 */
package com.solrelin.biomechanger.commands;

import com.solrelin.biomechanger.util.BiomeUtil;

import org.bukkit.ChatColor;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListBiomesCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Same permission node and message as the other commands, so listing needs the same right
        // as changing biomes.
        if (!sender.hasPermission("biomechange.use")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to change biomes!");
            return true;
        }

        sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "=== Available Biomes ===");
        sender.sendMessage(ChatColor.GRAY + "Use: " + ChatColor.WHITE + "/setbiome <name>");
        sender.sendMessage("");

        sender.sendMessage(ChatColor.YELLOW + "» Plains & Forests");
        printBiomes(sender,
                Biome.PLAINS, Biome.FOREST, Biome.FOREST_HILLS, Biome.BIRCH_FOREST,
                Biome.BIRCH_FOREST_HILLS, Biome.ROOFED_FOREST, Biome.MUTATED_FOREST,
                Biome.MUTATED_BIRCH_FOREST, Biome.MUTATED_ROOFED_FOREST
        );

        sender.sendMessage(ChatColor.AQUA + "» Cold & Snow");
        printBiomes(sender,
                Biome.TAIGA, Biome.TAIGA_HILLS, Biome.TAIGA_COLD, Biome.TAIGA_COLD_HILLS,
                Biome.REDWOOD_TAIGA, Biome.REDWOOD_TAIGA_HILLS,
                Biome.ICE_FLATS, Biome.ICE_MOUNTAINS,
                Biome.MUTATED_TAIGA, Biome.MUTATED_TAIGA_COLD, Biome.MUTATED_REDWOOD_TAIGA,
                Biome.MUTATED_REDWOOD_TAIGA_HILLS, Biome.COLD_BEACH, Biome.FROZEN_RIVER
        );

        sender.sendMessage(ChatColor.GOLD + "» Desert & Savanna");
        printBiomes(sender,
                Biome.DESERT, Biome.DESERT_HILLS, Biome.SAVANNA, Biome.SAVANNA_ROCK,
                Biome.MUTATED_DESERT, Biome.MUTATED_SAVANNA, Biome.MUTATED_SAVANNA_ROCK
        );

        sender.sendMessage(ChatColor.GREEN + "» Jungle");
        printBiomes(sender,
                Biome.JUNGLE, Biome.JUNGLE_HILLS, Biome.JUNGLE_EDGE,
                Biome.MUTATED_JUNGLE, Biome.MUTATED_JUNGLE_EDGE
        );

        sender.sendMessage(ChatColor.LIGHT_PURPLE + "» Swamp & Mushroom");
        printBiomes(sender,
                Biome.SWAMPLAND, Biome.MUTATED_SWAMPLAND, Biome.MUSHROOM_ISLAND,
                Biome.MUSHROOM_ISLAND_SHORE
        );

        sender.sendMessage(ChatColor.BLUE + "» Ocean & Beach");
        // FROZEN_RIVER is also in the Cold & Snow group, so it appears on two lines.
        printBiomes(sender,
                Biome.OCEAN, Biome.DEEP_OCEAN, Biome.FROZEN_OCEAN,
                Biome.RIVER, Biome.FROZEN_RIVER, Biome.BEACHES, Biome.STONE_BEACH
        );

        sender.sendMessage(ChatColor.RED + "» Mesa & Extreme Hills");
        printBiomes(sender,
                Biome.MESA, Biome.MESA_CLEAR_ROCK, Biome.MESA_ROCK,
                Biome.MUTATED_MESA, Biome.MUTATED_MESA_CLEAR_ROCK, Biome.MUTATED_MESA_ROCK,
                Biome.EXTREME_HILLS, Biome.EXTREME_HILLS_WITH_TREES,
                Biome.SMALLER_EXTREME_HILLS, Biome.MUTATED_EXTREME_HILLS,
                Biome.MUTATED_EXTREME_HILLS_WITH_TREES
        );

        sender.sendMessage(ChatColor.DARK_RED + "» Nether & End");
        printBiomes(sender,
                Biome.HELL, Biome.SKY, Biome.VOID
        );

        sender.sendMessage("");
        // Reads the biome at the player's block X/Z column; the instanceof test guards every cast,
        // so console and command-block senders get N/A instead of a ClassCastException.
        sender.sendMessage(ChatColor.GRAY + "Current biome: " + ChatColor.WHITE +
                (sender instanceof Player ? BiomeUtil.formatBiomeName(
                        ((Player) sender).getWorld().getBiome(
                                ((Player) sender).getLocation().getBlockX(),
                                ((Player) sender).getLocation().getBlockZ()
                        )
                ) : "N/A"));

        return true;
    }

    /**
     * Joins the names into one line that starts in white, putting a gray comma between names and
     * switching back to white before the next one, then sends it with a two-space indent. For
     * three biomes the separator is appended only after indices 0 and 1, so there is no trailing
     * comma; with no biomes only the indent and the white color code are sent.
     */
    private void printBiomes(CommandSender sender, Biome... biomes) {
        StringBuilder sb = new StringBuilder(ChatColor.WHITE.toString());
        for (int i = 0; i < biomes.length; i++) {
            sb.append(BiomeUtil.formatBiomeName(biomes[i]));
            if (i < biomes.length - 1) sb.append(ChatColor.GRAY + ", " + ChatColor.WHITE);
        }
        sender.sendMessage("  " + sb.toString());
    }
}
