// Stand-in for the Bukkit API (see stubs/pom.xml): a chunk of 16 x 16 block columns.
package org.bukkit;

public class Chunk {

    private final int x;
    private final int z;

    public Chunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }
}
