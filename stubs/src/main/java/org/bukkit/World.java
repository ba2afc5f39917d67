// Stand-in for the Bukkit API (see stubs/pom.xml): the stand-in server's one world, held in memory.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;

public class World {

    // The thread that made the server, which runs its lines and main-thread tasks. A server's
    // world belongs to that thread, so a task on a thread of its own may not touch it.
    private final Thread mainThread = Thread.currentThread();
    private final Map<Long, Biome> biomes = new HashMap<>();

    /**
     * What setBiome last stored in the column, else a checkerboard of squares of 8 x 8 chunks
     * (128 blocks), PLAINS in the square that holds chunk (0, 0) and FOREST beside it.
     */
    public Biome getBiome(int x, int z) {
        checkMainThread();
        Biome biome = biomes.get(key(x, z));
        if (biome != null) return biome;
        return ((x >> 7) + (z >> 7) & 1) == 0 ? Biome.PLAINS : Biome.FOREST;
    }

    public void setBiome(int x, int z, Biome biome) {
        checkMainThread();
        biomes.put(key(x, z), biome);
    }

    public Chunk getChunkAt(int x, int z) {
        checkMainThread();
        return new Chunk(x, z);
    }

    /**
     * No client is connected to send the chunk to.
     */
    public void refreshChunk(int x, int z) {
    }

    private void checkMainThread() {
        if (Thread.currentThread() != mainThread) throw new IllegalStateException("World used off the main thread");
    }

    private static long key(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
