/*
 * Snapshots a player's state, puts them into a blank state for a match, and later puts the
 * snapshot back. savePlayerData must run before restorePlayerData, because restore writes back
 * whatever the fields hold. One instance keeps one player's snapshot.
 */
package jalnorel.balloonsfight.Arena;

import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class ArenaData {
    private float xp;
    private int food;
    private int level;
    private GameMode mode;
    private double health;
    private int fireticks;
    private boolean canFly;
    private float walkspeed;
    private boolean isFlying;
    private float fallDistance;
    private ItemStack[] armour;
    private ItemStack[] inventory;
    private Collection<PotionEffect> effects;

    /**
     * Every field is captured before resetPlayerData runs, because the reset clears the inventory,
     * armour and effects that are read here.
     */
    public void savePlayerData(Player player) {
        this.xp = player.getExp();
        this.level = player.getLevel();
        this.health = player.getHealth();
        this.mode = player.getGameMode();
        this.food = player.getFoodLevel();
        this.fireticks = player.getFireTicks();
        this.walkspeed = player.getWalkSpeed();
        this.canFly = player.getAllowFlight();
        this.isFlying = player.isFlying();
        this.fallDistance = player.getFallDistance();
        this.inventory = player.getInventory().getContents();
        this.armour = player.getInventory().getArmorContents();
        this.effects = player.getActivePotionEffects();
        // Saving and clearing happen in one call, so a player is never left in the arena with
        // their own items or effects.
        resetPlayerData(player);
    }

    /**
     * Sets full health and food, zero experience and fire, no flight, 0.2 walk and fly speed,
     * Adventure mode and an empty inventory, then removes the player from any vehicle and ends
     * every active potion effect.
     */
    public void resetPlayerData(Player player) {
        player.setExp(0);
        player.setLevel(0);
        player.setHealth(20);
        player.setFireTicks(0);
        player.setFoodLevel(20);
        player.setAllowFlight(false);
        player.setFlying(false);
        player.setFlySpeed(0.2f);
        player.setWalkSpeed(0.2f);
        player.setFallDistance(0);
        player.setAllowFlight(false);
        player.getInventory().clear();
        player.setGameMode(GameMode.ADVENTURE);
        player.getInventory().setArmorContents(null);
        if (player.isInsideVehicle()) {
            player.leaveVehicle();
        }
        // Effects are removed one by one by type, since this loop only has removePotionEffect to
        // work with.
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
        player.closeInventory();
    }

    public void restorePlayerData(Player player) {
        // The arena items are cleared first so they cannot linger in the restored inventory or
        // armour slots.
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        player.setExp(xp);
        player.setLevel(level);
        player.setGameMode(mode);
        player.setHealth(this.health);
        player.setFoodLevel(food);
        player.setAllowFlight(canFly);
        player.setFlying(isFlying);
        player.setFireTicks(fireticks);
        player.setWalkSpeed(walkspeed);
        player.setFallDistance(fallDistance);
        // Armour and main contents are set separately, matching how they were captured in
        // savePlayerData.
        player.getInventory().setArmorContents(armour);
        player.getInventory().setContents(inventory);
        player.addPotionEffects(effects);
        player.updateInventory();
    }
}
