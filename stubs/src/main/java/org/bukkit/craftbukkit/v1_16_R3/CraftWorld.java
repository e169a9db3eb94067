/* Stand-in (stubs/) for the Minecraft server (CraftBukkit v1_16_R3): a plain host for BalloonsFight, not a rebuilt one. */
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftParrot;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Parrot;

/** The one world: its blocks by position and its entities. */
public class CraftWorld implements World {
    private final String name;
    private final Map<String, CraftBlock> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Fixed here; a real world gives its stored spawn.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Only Parrot and ArmorStand are told apart; any other class gets a CraftArrow, unlike
        // CraftBukkit, which spawns the class asked for.
        CraftEntity entity = clazz == Parrot.class ? new CraftParrot(location)
                : clazz == ArmorStand.class ? new CraftArmorStand(location) : new CraftArrow(location);
        entities.add(entity);
        return clazz.cast(entity);
    }

    public void remove(Entity entity) {
        entities.remove(entity);
    }

    public CraftBlock getBlockAt(Location location) {
        Location at = new Location(this, Math.floor(location.getX()), Math.floor(location.getY()), Math.floor(location.getZ()));
        return blocks.computeIfAbsent(at.toString(), key -> new CraftBlock(at));
    }
}
