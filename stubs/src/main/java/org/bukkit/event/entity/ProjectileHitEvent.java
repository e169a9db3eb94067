/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ProjectileHitEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Projectile entity;

    public ProjectileHitEvent(Projectile projectile) {
        this.entity = projectile;
    }

    public Projectile getEntity() {
        return entity;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
