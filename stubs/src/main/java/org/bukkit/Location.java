/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
    private World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public Block getBlock() {
        return ((CraftWorld) world).getBlockAt(this);
    }

    public Chunk getChunk() {
        return generate -> true; // one world, always loaded
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    /**
     * Ignores worlds in this stub, unlike Bukkit, which throws IllegalArgumentException when
     * either world is null or the two differ.
     */
    public double distance(Location other) {
        return toVector().subtract(other.toVector()).length();
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    public Vector getDirection() {
        double xz = Math.cos(Math.toRadians(pitch));
        return new Vector(-xz * Math.sin(Math.toRadians(yaw)), -Math.sin(Math.toRadians(pitch)), xz * Math.cos(Math.toRadians(yaw)));
    }

    public Location setDirection(Vector direction) {
        double dx = direction.getX(), dz = direction.getZ();
        if (dx == 0 && dz == 0) {
            pitch = direction.getY() > 0 ? -90 : 90;
            return this;
        }
        yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        pitch = (float) Math.toDegrees(Math.atan(-direction.getY() / Math.sqrt(dx * dx + dz * dz)));
        return this;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        // World name and coordinates with spaces, unlike Bukkit's Location{world=...} form;
        // CraftWorld keys blocks by it.
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
