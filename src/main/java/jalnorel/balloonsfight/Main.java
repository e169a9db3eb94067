/*
 * Entry point of a Bukkit balloon-fight minigame plugin. On enable it loads the config, arena,
 * message and achievement files and picks a version-specific adapter. It then registers the
 * command and listeners, chooses MySQL or SQLite storage, hooks a Vault economy if one exists and
 * builds arenas from arenas.yml. It removes leftover balloon entities and starts a repeating task
 * that keeps each player's balloon parrot tethered through line(). On disable it stops every arena
 * and closes the database, while other classes reach shared state through the static instance and
 * the getters.
 */
package jalnorel.balloonsfight;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Parrot;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

import jalnorel.balloonsfight.Achievements.AchievementManager;
import jalnorel.balloonsfight.Achievements.AchievementSetup;
import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Arena.ArenaSetup;
import jalnorel.balloonsfight.Arena.ArenaType;
import jalnorel.balloonsfight.Commands.Commands;
import jalnorel.balloonsfight.Database.Database;
import jalnorel.balloonsfight.Database.MySQLDatabase;
import jalnorel.balloonsfight.Database.SQLiteDatabase;
import jalnorel.balloonsfight.Files.achievements;
import jalnorel.balloonsfight.Files.arenas;
import jalnorel.balloonsfight.Files.messages;
import jalnorel.balloonsfight.Listeners.ArenaListener;
import jalnorel.balloonsfight.Listeners.Balloon;
import jalnorel.balloonsfight.Listeners.BalloonsListener;
import jalnorel.balloonsfight.Listeners.SignEvents;
import jalnorel.balloonsfight.Nms.ServerVersion;
import jalnorel.balloonsfight.Nms.versions.v1_13_R2;
import jalnorel.balloonsfight.Nms.versions.v1_14_R1;
import jalnorel.balloonsfight.Nms.versions.v1_15_R1;
import jalnorel.balloonsfight.Nms.versions.v1_16_R3;
import jalnorel.balloonsfight.Utils.CreateBalloons;
import jalnorel.balloonsfight.Utils.Messages;

public class Main extends JavaPlugin {
	
	private arenas arenas;
	private Map<UUID, ArenaSetup> setup;
	private Map<UUID, AchievementSetup> achievementSetup;
	
	private ServerVersion serverVersion;
	private Database database;

	private achievements achievements;
	private messages messages;
	private AchievementManager achievementManager;
	
	/**
	 * Set as the first step of onEnable so getPlugin() works for everything created later in
	 * startup, including the timer task; it is null before enabling.
	 */
	private static Main plugin;
	
	/**
	 * True only when the Vault plugin is loaded and an Economy provider is registered; econ stays
	 * null otherwise, so callers should check isUseVault() first.
	 */
	private boolean useVault;
    private Economy econ = null;

    public void onEnable() {
    	plugin = this;
		loadFiles();
		// loadFiles() disables the plugin on an unrecognised server version; returning here skips
		// registering the command, listeners, database and tasks.
		if (!isEnabled()) return;
		setupActionbar();
		getCommand("balloonsfight").setExecutor(new Commands(this));
		setup = new HashMap<>();
		achievementSetup = new HashMap<>();
		
		Bukkit.getPluginManager().registerEvents(new ArenaListener(this), this);
		Bukkit.getPluginManager().registerEvents(new SignEvents(), this);
		Bukkit.getPluginManager().registerEvents(new BalloonsListener(this), this);
		Bukkit.getPluginManager().registerEvents(new Balloon(), this);
        // A false or absent MySQL.Enable setting selects SQLite.
        if (getConfig().getBoolean("MySQL.Enable")) {
        	database = new MySQLDatabase(this);
        }
        else {
        	database = new SQLiteDatabase(this);
        }
        setupEconomy();
        loadArena();
        
        // Clears parrots and armor stands tagged "balloon" that remain in loaded worlds, so
        // balloons created from now on don't sit beside stale ones.
        for (World w : Bukkit.getWorlds()) {
        	for (Entity e : w.getEntities()) {
        		if (e instanceof Parrot) {
        			Parrot p = (Parrot) e;
        			if (p.getScoreboardTags().contains("balloon")) {
        				p.remove();
        			}
        		}
        		if (e instanceof ArmorStand) {
        			ArmorStand as = (ArmorStand) e;
        			if (as.getScoreboardTags().contains("balloon")) {
        				as.remove();
        			}
        		}
			}
        }
        
        // Runs at once and then every 2 ticks. A balloon in the player's world and closer than 6
        // blocks is pulled along by line() if leashed. Otherwise it is removed and recreated, so a
        // player who teleports 20 blocks away gets a fresh balloon.
        new BukkitRunnable() {
			@Override
			public void run() {
				if (!CreateBalloons.balloons.isEmpty()) {
					for (Player p : CreateBalloons.balloons.keySet()) {
						Parrot balloon = CreateBalloons.balloons.get(p);
						// The world check comes first because Location.distance throws when the
						// two locations are in different worlds.
						if (balloon.getWorld().equals(p.getWorld()) && balloon.getLocation().distance(p.getLocation()) < 6) {
							if (balloon.isLeashed()) {
								line(balloon, balloon.getLeashHolder());
							}
						}
						else {
							CreateBalloons.removeBalloon(p);
							CreateBalloons.createBalloons(p);
						}
					}
				}
			}
        	
        }.runTaskTimer(getPlugin(), 0, 2);
	}
    
    /**
     * Tether physics for one balloon and its holder. Beyond 3.8 blocks it adds 0.2 along the unit
     * vector toward the holder. Under 3 blocks it adds 0.3 upward, and between 3 and 3.8 no push
     * is applied. For example, a balloon 4 blocks east of its holder gains (-0.2, 0, 0). The
     * balloon is turned to the holder's facing, and the armor stand found under the holder in
     * CreateBalloons.stands is placed 1.3 blocks below it.
     */
    public static void line(Entity balloon, Entity p) {
		if (balloon.getWorld().equals(p.getWorld())) {
			if (balloon.getLocation().distance(p.getLocation()) > 3.8) {
				Vector ve = p.getLocation().toVector().subtract(balloon.getLocation().toVector()).normalize();
				 balloon.setVelocity(balloon.getVelocity().add(ve.multiply(0.2)));
			}
			if (balloon.getLocation().distance(p.getLocation()) < 3) {
				 balloon.setVelocity(balloon.getVelocity().add(new Vector(0, 0.3, 0)));
			}
			balloon.teleport(balloon.getLocation().setDirection(p.getLocation().getDirection()));
			ArmorStand stand = CreateBalloons.stands.get(p);
			stand.teleport(balloon.getLocation().add(0, -1.3, 0).setDirection(p.getLocation().getDirection()));
		}
		else {
			// In another world there is no distance to measure, so the balloon is moved straight
			// to its holder.
			balloon.teleport(p);
		}
		// A balloon that drifted more than 10 blocks away snaps back to its holder.
		if (balloon.getLocation().distance(p.getLocation()) > 10) {
			balloon.teleport(p);
		}
	}
    @Override
    public void onDisable() {
    	for (Arena arena : ArenaManager.getArenas()) {
			arena.stop();
		}
    	try {
			// The database is still null when loadFiles() disabled the plugin before it was
			// created.
			if (database != null) database.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Leaves useVault false and econ null when Vault is missing or no Economy service is
     * registered.
     */
    private void setupEconomy() {
    	
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
        	useVault = false;
            return;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
        	useVault = false;
            return;
        }
        useVault = true;
        econ = rsp.getProvider();
    }
    
    private void loadFiles() {
		getConfig().options().copyDefaults(true);
    	
		// Takes the last package segment of the server class, for example "v1_16_R3" from
		// "org.bukkit.craftbukkit.v1_16_R3".
		final String packageName = getServer().getClass().getPackage().getName();
		final String version = packageName.substring(packageName.lastIndexOf('.') + 1);
		// The item materials are written on every start to match the version. Any other version
		// disables the plugin, but the remaining files are still loaded below.
		switch (version) {
			case "v1_13_R2":
			case "v1_14_R1":
				getConfig().set("Items.Spectator.Material", "COMPASS");
				getConfig().set("Items.Leave.Material", "SLIME_BALL");
				getConfig().set("Items.Achievement.Material", "BOOK");
		        getConfig().set("Items.Sword.Material", "WOODEN_SWORD");
				break;

			case "v1_15_R1":
			case "v1_16_R3":
				getConfig().set("Items.Spectator.Material", "COMPASS");
				getConfig().set("Items.Leave.Material", "SLIME_BALL");
				getConfig().set("Items.Achievement.Material", "BOOK");
		        getConfig().set("Items.Sword.Material", "LEGACY_WOOD_SWORD");
				break;
			default: 
				Bukkit.getPluginManager().disablePlugin(this);
				break;
		}
        saveConfig();

		arenas = new arenas(new File(this.getDataFolder() + "/arenas.yml"));
		arenas.getConfig().options().copyDefaults(true);
		arenas.save();
		
		messages = new messages(new File(this.getDataFolder() + "/messages.yml"));
		messages.getConfig().options().copyDefaults(true);
		// Each Messages constant maps to a YAML path with underscores turned into dots, so a
		// constant A_B is stored at "A.B". Single-line messages are written as defaults and then
		// read back from the file, letting edits in messages.yml replace the built-in text.
		for (Messages msg : Messages.values()) {
			String path = StringUtils.replace(msg.name(), "_", ".");
			if (msg.getStrings() == null) {
				messages.getConfig().addDefault(path, msg.getMessage());
				msg.setMessage(messages.getConfig().getString(path));
			} else {
				ArrayList<String> stringArrayList = new ArrayList<>();
				stringArrayList.addAll(msg.getStrings());
				messages.getConfig().addDefault(path, stringArrayList);
				// Only as many lines as the built-in list holds are read back, so extra lines in
				// the file are ignored.
				for (int i = 0; i < msg.getStrings().size(); i++) {
					msg.setStrings(i, messages.getConfig().getStringList(path).get(i));
				}
			}
		}
		messages.save();

		achievements = new achievements(new File(this.getDataFolder() + "/achievements.yml"));
		achievements.getConfig().options().copyDefaults(true);
		// %player% and %permission% are placeholders in the console command used to grant an
		// achievement's permission.
		achievements.getConfig().addDefault("permission-command", "lp user %player% permission set %permission%");
		achievements.save();
		achievementManager = new AchievementManager(this);
    }
    
    /**
     * Builds an Arena for each key under "Arena". A missing Arena or Spawn section, or a missing
     * Type, raises a NullPointerException caught below, which also stops loading any arenas after
     * that one. Type must name an ArenaType constant.
     */
    private void loadArena() {
    	try {
	    	for (String s : getArenaFile().getConfig().getConfigurationSection("Arena").getKeys(false)) {
		    	int min = getArenaFile().getConfig().getInt("Arena." + s + ".Min");
		    	int max = getArenaFile().getConfig().getInt("Arena." + s + ".Max");
		    	int timer = getArenaFile().getConfig().getInt("Arena." + s + ".LobbyTimer");
		    	int warmupTimer = getArenaFile().getConfig().getInt("Arena." + s + ".WarmupTimer");
		    	int restartTimer = getArenaFile().getConfig().getInt("Arena." + s + ".RestartTimer");
		    	int gameTimer = getArenaFile().getConfig().getInt("Arena." + s + ".GameTimer");
		    	Location lobby = (Location) getArenaFile().getConfig().get("Arena." + s + ".Lobby");
		    	Location spectator = (Location) getArenaFile().getConfig().get("Arena." + s + ".Spectator");
		    	List<Location> spawns = new ArrayList<Location>();
		    	// Spawn points are kept in the order their keys appear in the section.
		    	for (String str : getArenaFile().getConfig().getConfigurationSection("Arena." + s + ".Spawn").getKeys(false)) {
		    		Location spawn = (Location) getArenaFile().getConfig().get("Arena." + s + ".Spawn." + str);
		    		spawns.add(spawn);
		    	}
		    	ArenaType type = ArenaType.valueOf(getArenaFile().getConfig().getString("Arena." + s + ".Type"));
		    	// Only LIVES arenas are constructed; an arena of any other type is read and then
		    	// skipped.
		    	if (type == ArenaType.LIVES) {
		    		int lives = getArenaFile().getConfig().getInt("Arena." + s + ".Lives");
		    		ArenaManager.getArenas().add(new Arena(this, s, min, max, gameTimer, warmupTimer, timer, lobby, spectator, spawns, type, lives, restartTimer));
		    	}
		    }
    	}
    	catch (NullPointerException e) {
    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "No arenas to load");
    	}
	}
    
    /**
     * The shared lobby is stored under the top-level "Lobby" key and is null when it has not been
     * set.
     */
    public Location getLobby() {
    	return (Location) getArenaFile().getConfig().get("Lobby");
    }

    /**
     * Index 3 of the package split is the version segment, as in org.bukkit.craftbukkit.v1_16_R3.
     * A shorter package or an unmatched version leaves serverVersion null.
     */
    private void setupActionbar() {
		final String version;
		try {
			version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		} catch (ArrayIndexOutOfBoundsException e) {
			return;
		}

		switch (version) {
			case "v1_13_R2":
				serverVersion = new v1_13_R2();
				break;
			case "v1_14_R1":
				serverVersion = new v1_14_R1();
				break;
			case "v1_15_R1":
				serverVersion = new v1_15_R1();
				break;
			case "v1_16_R3":
				serverVersion = new v1_16_R3();
				break;
		}
	}
    
    public arenas getArenaFile() {
    	return arenas;
    }

    public achievements getAchievementFile() {
    	return achievements;
    }
    
    /**
     * Keyed by player UUID and created in onEnable, so it is null before enabling.
     */
    public Map<UUID, ArenaSetup> getSetup() {
    	return setup;
    }
    
    public ServerVersion getServerVersion() {
    	return serverVersion;
    }

	public AchievementManager getAchievementManager() {
		return achievementManager;
	}
    
    public Database getDatabase() {
    	return database;
    }

	public Map<UUID, AchievementSetup> getAchievementSetup() {
		return achievementSetup;
	}

	public static Main getPlugin() {
		return plugin;
	}
	
	public Economy getEcon() {
		return econ;
	}
	
	public boolean isUseVault() {
		return useVault;
	}
}
