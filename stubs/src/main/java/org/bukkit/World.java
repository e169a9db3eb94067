/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;

public interface World {
    String getName();

    List<Entity> getEntities();

    <T extends Entity> T spawn(Location location, Class<T> clazz);
}
