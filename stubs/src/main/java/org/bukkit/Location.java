// Stand-in for the Bukkit API (see stubs/pom.xml): a position in the world.
package org.bukkit;

public class Location {

    private final double x;
    private final double z;

    public Location(double x, double z) {
        this.x = x;
        this.z = z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }
}
