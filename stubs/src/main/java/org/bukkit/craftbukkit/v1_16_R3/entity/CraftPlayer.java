/* Stand-in (stubs/) for the Minecraft server (CraftBukkit v1_16_R3): a plain host for BalloonsFight, not a rebuilt one. */
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_16_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

/** A player: what the plug-in sets on it, and what it is sent, printed as [name]. */
public class CraftPlayer extends CraftEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final EntityPlayer handle = new EntityPlayer(this);
    private final CraftInventory inventory = new CraftInventory(36, "Crafting");
    private final Set<Player> hidden = new HashSet<>();
    private CraftInventory open;
    private boolean op;
    private boolean sneaking;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Scoreboard scoreboard;
    private int level;
    private float exp;
    private int food = 20;
    private boolean allowFlight;
    private boolean flying;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private boolean dead;
    private Player killer;

    public CraftPlayer(CraftServer server, String name, Location location) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
        this.server = server;
        this.name = name;
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public void print(String channel, String text) {
        server.print("[" + name + (channel == null ? "" : " " + channel) + "] " + text);
    }

    @Override
    public void sendMessage(String message) {
        print(null, message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        print("title", title + " | " + subtitle);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    /**
     * Any permission follows the op flag alone here, unlike Bukkit, which checks attachments and
     * each permission's default.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public CraftInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = (CraftInventory) inventory;
        return getOpenInventory();
    }

    public InventoryView getOpenInventory() {
        String title = getTopInventory().getTitle();
        return new InventoryView() {
            @Override
            public String getTitle() {
                return title;
            }
        };
    }

    public CraftInventory getTopInventory() {
        return open == null ? inventory : open;
    }

    @Override
    public void closeInventory() {
        // Fires no InventoryCloseEvent here, unlike CraftBukkit.
        open = null;
    }

    @Override
    public void updateInventory() {
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public int getFoodLevel() {
        return food;
    }

    @Override
    public void setFoodLevel(int value) {
        food = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    /**
     * Turning flight off leaves flying as it is here; CraftBukkit also stops the player flying.
     */
    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    /**
     * No check here; CraftBukkit throws IllegalArgumentException when flying is turned on while
     * flight is not allowed.
     */
    @Override
    public void setFlying(boolean value) {
        flying = value;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    /**
     * No range check here, nor in setFlySpeed; CraftBukkit throws IllegalArgumentException outside
     * -1 to 1.
     */
    @Override
    public void setWalkSpeed(float value) {
        walkSpeed = value;
    }

    @Override
    public void setFlySpeed(float value) {
        flySpeed = value;
    }

    @Override
    public void hidePlayer(Player player) {
        hidden.add(player);
    }

    @Override
    public void showPlayer(Player player) {
        hidden.remove(player);
    }

    public boolean hides(Player player) {
        return hidden.contains(player);
    }

    /** Health has reached 0: the player is dead until respawned. */
    public void die(Player killer) {
        dead = true;
        this.killer = killer;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void respawn() {
                // Needs a prior die() and always goes to the world spawn without a
                // PlayerRespawnEvent, unlike CraftBukkit, which checks health and fires that
                // event.
                if (dead) {
                    dead = false;
                    setHealth(getMaxHealth());
                    food = 20;
                    teleport(((CraftWorld) getWorld()).getSpawnLocation());
                }
            }
        };
    }

    @Override
    public String toString() {
        return "at " + getLocation() + ", " + gameMode + ", health " + getHealth() + ", food " + food + ", level " + level
                + ", flight " + allowFlight + "/" + flying + ", walk " + walkSpeed + ", fly " + flySpeed
                + ", slot " + inventory.getHeldItemSlot() + (getActivePotionEffects().isEmpty() ? "" : ", " + getActivePotionEffects())
                + "\ninventory " + inventory + "\nopen " + (open == null ? "none" : open.getTitle() + ": " + open)
                + "\nsidebar " + scoreboard.getObjective(DisplaySlot.SIDEBAR);
    }
}
