/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Adds health, leash and potion calls, which CraftEntity answers for every entity.
 */
public interface LivingEntity extends Entity, ProjectileSource {
    double getHealth();

    void setHealth(double health);

    @Deprecated
    double getMaxHealth();

    Player getKiller();

    boolean isLeashed();

    Entity getLeashHolder();

    boolean setLeashHolder(Entity holder);

    boolean addPotionEffect(PotionEffect effect);

    boolean addPotionEffects(Collection<PotionEffect> effects);

    void removePotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();
}
