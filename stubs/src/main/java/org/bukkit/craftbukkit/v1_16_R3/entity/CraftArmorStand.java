/* Stand-in (stubs/) for the Minecraft server (CraftBukkit v1_16_R3): a plain host for BalloonsFight, not a rebuilt one. */
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

public class CraftArmorStand extends CraftEntity implements ArmorStand {
    public CraftArmorStand(Location location) {
        super(UUID.randomUUID(), location);
    }
}
