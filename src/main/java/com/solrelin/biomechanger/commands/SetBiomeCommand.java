/*
 * Handles /setbiome: it checks that the sender is a player with permission and that args[0] names
 * a Biome constant. It then flood-fills outward from the player's chunk, collecting connected
 * chunks whose center column has the same biome as the column the player stands in. Every column
 * of those chunks is rewritten to the target biome and the chunks are refreshed for clients. Both
 * the scan and the write run as server-thread tasks scheduled with runTask, the write being queued
 * from inside the scan, so the command returns at once and the player gets a summary message when
 * the work is done.
 */
package com.solrelin.biomechanger.commands;

import com.solrelin.biomechanger.BiomeChanger;
import com.solrelin.biomechanger.util.BiomeUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SetBiomeCommand implements CommandExecutor {

    /**
     * Needed to schedule both tasks and to reach the plugin logger.
     */
    private final BiomeChanger plugin;

    public SetBiomeCommand(BiomeChanger plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Must be a player
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        // Permission check
        if (!player.hasPermission("biomechange.use")) {
            player.sendMessage(ChatColor.RED + "You don't have permission to change biomes!");
            return true;
        }

        // Args check
        if (args.length < 1) {
            player.sendMessage(ChatColor.YELLOW + "Usage: /setbiome <biome>");
            player.sendMessage(ChatColor.YELLOW + "Use /listbiomes to see all available biomes.");
            return true;
        }

        // Parse the biome
        String biomeName = args[0].toUpperCase().replace("-", "_").replace(" ", "_");
        // The name is upper-cased and dashes become underscores before lookup, so "jungle-hills"
        // resolves to JUNGLE_HILLS.
        Biome targetBiome;
        try {
            // valueOf needs the exact constant name, so an unknown name throws
            // IllegalArgumentException and the command stops with a hint instead of scanning.
            targetBiome = Biome.valueOf(biomeName);
        } catch (IllegalArgumentException e) {
            player.sendMessage(ChatColor.RED + "Unknown biome: " + ChatColor.WHITE + args[0]);
            player.sendMessage(ChatColor.YELLOW + "Use /listbiomes to see all valid biome names.");
            return true;
        }

        // Get the player's current biome at their location
        Location playerLoc = player.getLocation();
        World world = player.getWorld();
        // Only the player's own block column is compared here, while the scan samples chunk
        // centers; if the center of the starting chunk has a different biome, nothing is collected
        // and zero chunks are reported.
        Biome originalBiome = world.getBiome(playerLoc.getBlockX(), playerLoc.getBlockZ());

        // Stops early because rewriting the area to the biome it already has would change nothing.
        if (originalBiome == targetBiome) {
            player.sendMessage(ChatColor.YELLOW + "You are already standing in a " +
                    ChatColor.WHITE + BiomeUtil.formatBiomeName(targetBiome) +
                    ChatColor.YELLOW + " biome!");
            return true;
        }

        player.sendMessage(ChatColor.GREEN + "\uD83C\uDF0D Scanning biome area — this may take a moment...");

        // The scan runs as a main-thread task, since world reads and chunk loads must not run off
        // the main thread; the changes it finds are applied in a second task
        // scheduled with runTask.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Collect chunks of the same biome using flood fill
                Set<Long> visitedChunks = new HashSet<>();
                List<Chunk> chunksToChange = new ArrayList<>();
                Queue<long[]> queue = new LinkedList<>();

                // Start from player's location chunk
                int startChunkX = playerLoc.getBlockX() >> 4;
                // Shifting right by 4 floors the division by 16, so block -1 maps to chunk -1, not
                // 0, and block 17 maps to chunk 1.
                int startChunkZ = playerLoc.getBlockZ() >> 4;
                queue.add(new long[]{startChunkX, startChunkZ});

                // Cap the number of chunks collected
                int MAX_CHUNKS = 1024;

                // The cap counts only matching chunks, not visited ones; once 1024 are collected
                // the loop stops, so a larger area is changed only in the part reached first in
                // breadth-first order.
                while (!queue.isEmpty() && chunksToChange.size() < MAX_CHUNKS) {
                    long[] current = queue.poll();
                    int cx = (int) current[0];
                    int cz = (int) current[1];
                    // Packs X into the high 32 bits and Z, masked, into the low 32 bits so a
                    // negative Z does not sign-extend over X; for example cx=1 and cz=-1 give
                    // 0x00000001FFFFFFFF.
                    long key = ((long) cx << 32) | (cz & 0xFFFFFFFFL);

                    // Neighbours can enqueue the same chunk several times before it is polled; the
                    // visited set makes sure each chunk is sampled and added only once.
                    if (visitedChunks.contains(key)) continue;
                    visitedChunks.add(key);

                    // Sample the biome at the center of this chunk
                    int sampleX = (cx << 4) + 8;
                    int sampleZ = (cz << 4) + 8;
                    // For chunk 2 the sample block is 2*16+8 = 40, the middle of blocks 32 to 47.
                    Biome chunkBiome = world.getBiome(sampleX, sampleZ);

                    // A non-matching chunk is marked visited but not expanded, so it forms the
                    // boundary of the fill.
                    if (chunkBiome != originalBiome) continue;

                    Chunk chunk = world.getChunkAt(cx, cz);
                    chunksToChange.add(chunk);

                    // Enqueue neighbours
                    queue.add(new long[]{cx + 1, cz});
                    queue.add(new long[]{cx - 1, cz});
                    queue.add(new long[]{cx, cz + 1});
                    queue.add(new long[]{cx, cz - 1});
                }

                // Apply biome changes on main thread
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Ends equal to chunksToChange.size(), because every collected chunk is
                        // counted once.
                        int changed = 0;
                        for (Chunk chunk : chunksToChange) {
                            // Change biome for every x/z column in the chunk
                            for (int x = 0; x < 16; x++) {
                                for (int z = 0; z < 16; z++) {
                                    // Converts the local 0..15 offset to world coordinates; chunk
                                    // X -1 with local x 3 gives -16+3 = -13.
                                    int worldX = (chunk.getX() << 4) + x;
                                    int worldZ = (chunk.getZ() << 4) + z;
                                    world.setBiome(worldX, worldZ, targetBiome);
                                }
                            }
                            // Send chunk data update to clients
                            world.refreshChunk(chunk.getX(), chunk.getZ());
                            changed++;
                        }

                        player.sendMessage(ChatColor.GREEN + "✔ Biome changed from " +
                                ChatColor.WHITE + BiomeUtil.formatBiomeName(originalBiome) +
                                ChatColor.GREEN + " → " +
                                ChatColor.AQUA + BiomeUtil.formatBiomeName(targetBiome) +
                                ChatColor.GREEN + " across " +
                                ChatColor.WHITE + changed + " chunk(s)" +
                                ChatColor.GREEN + "!");

                        // Logs the raw enum names, whereas the chat message uses the formatted
                        // names.
                        plugin.getLogger().info(player.getName() + " changed biome from " +
                                originalBiome + " to " + targetBiome +
                                " (" + changed + " chunks)");
                    }
                }.runTask(plugin);
            }
        }.runTask(plugin);

        // Returns before either task has run; the result reaches the player later as a chat
        // message.
        return true;
    }
}
