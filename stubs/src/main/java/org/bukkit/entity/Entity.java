/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

/**
 * Lists the entity calls that CraftEntity answers from its own fields or with fixed values.
 */
public interface Entity extends CommandSender {
    Location getLocation();

    World getWorld();

    UUID getUniqueId();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    Vector getVelocity();

    void setVelocity(Vector velocity);

    Set<String> getScoreboardTags();

    boolean addScoreboardTag(String tag);

    String getCustomName();

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);

    void setGravity(boolean gravity);

    float getFallDistance();

    void setFallDistance(float distance);

    int getFireTicks();

    void setFireTicks(int ticks);

    boolean isInsideVehicle();

    boolean leaveVehicle();

    void remove();
}
