/* Stand-in (stubs/) for the Minecraft server (CraftBukkit v1_16_R3): a plain host for BalloonsFight, not a rebuilt one. */
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.projectiles.ProjectileSource;

public class CraftArrow extends CraftEntity implements Arrow {
    private ProjectileSource shooter;

    public CraftArrow(Location location) {
        super(UUID.randomUUID(), location);
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }

    public void setShooter(ProjectileSource shooter) {
        this.shooter = shooter;
    }
}
