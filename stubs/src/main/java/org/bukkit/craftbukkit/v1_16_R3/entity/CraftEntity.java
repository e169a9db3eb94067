/* Stand-in (stubs/) for the Minecraft server (CraftBukkit v1_16_R3): a plain host for BalloonsFight, not a rebuilt one. */
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/** An entity of the world; the living ones' health, leash and effects are here too. */
public class CraftEntity implements Entity {
    /**
     * Keeps every entity's state in plain fields; of its methods only remove reaches the world.
     */
    private final UUID uuid;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private final Set<String> tags = new LinkedHashSet<>();
    private String customName;
    private boolean customNameVisible;
    private boolean gravity = true;
    private boolean visible = true;
    private float fallDistance;
    private int fireTicks;
    private double health = 20;
    private Entity leashHolder;
    private final List<PotionEffect> effects = new ArrayList<>();

    public CraftEntity(UUID uuid, Location location) {
        this.uuid = uuid;
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    /**
     * Always succeeds and only moves the stored location, where the server can refuse, as for an
     * entity with passengers.
     */
    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public Set<String> getScoreboardTags() {
        return tags;
    }

    @Override
    public boolean addScoreboardTag(String tag) {
        return tags.add(tag);
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public boolean isInsideVehicle() {
        return false;
    }

    @Override
    public boolean leaveVehicle() {
        return false;
    }

    @Override
    public void remove() {
        ((CraftWorld) getWorld()).remove(this);
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String name) {
        return false;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName().substring("Craft".length());
    }

    public double getHealth() {
        return health;
    }

    /**
     * Takes any value, where the server throws for health below zero or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    /**
     * Fixed at 20 for every kind, where the server's depends on the entity, a parrot's being 6.
     */
    public double getMaxHealth() {
        return 20;
    }

    /**
     * Always null here.
     */
    public Player getKiller() {
        return null;
    }

    public boolean isLeashed() {
        return leashHolder != null;
    }

    public Entity getLeashHolder() {
        return leashHolder;
    }

    public boolean setLeashHolder(Entity holder) {
        leashHolder = holder;
        return true;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        removePotionEffect(effect.getType());
        return effects.add(effect);
    }

    public boolean addPotionEffects(Collection<PotionEffect> effects) {
        effects.forEach(this::addPotionEffect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(effect -> effect.getType() == type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }

    @Override
    public String toString() {
        return getName() + (customName == null ? "" : " \"" + customName + "\"" + (customNameVisible ? "" : " (name hidden)"))
                + " " + tags + " at " + location + (leashHolder == null ? "" : " leashed to " + leashHolder.getName())
                + (visible ? "" : " invisible") + (gravity ? "" : " floating") + (effects.isEmpty() ? "" : " " + effects);
    }
}
