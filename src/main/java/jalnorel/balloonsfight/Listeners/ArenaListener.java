/*
 * Enforces arena rules for players in an arena and turns arena kills into respawns, lives and
 * stats. Most handlers first ask ArenaManager whether the player is in an arena, then cancel or
 * adjust the event. The per-player setup maps held by the plugin are cleared on quit and kick.
 * Arrow hits and real deaths both go through manageDeath, which fires a cancellable kill event and
 * then rewards the killer and respawns the victim or makes them a spectator. Chat messages drive
 * steps 2 and 3 of an achievement setup kept per player UUID.
 */
package jalnorel.balloonsfight.Listeners;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import jalnorel.balloonsfight.Achievements.AchievementSetup;
import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Arena.ArenaType;
import jalnorel.balloonsfight.Arena.GameState;
import jalnorel.balloonsfight.Events.GamePlayerKillEvent;
import jalnorel.balloonsfight.Main;
import jalnorel.balloonsfight.Utils.CreateBalloons;
import jalnorel.balloonsfight.Utils.Messages;

public class ArenaListener implements Listener {

	private Main plugin;
	
	public ArenaListener(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		
		// The player leaves the arena before the setup entries are dropped; removing an absent
		// UUID from a map does nothing, so players who were not setting anything up pass through.
		if (ArenaManager.isInArena(p)) {
			Arena a = ArenaManager.getArenaByPlayer(p);
			a.removePlayer(p);
		}
		plugin.getSetup().remove(p.getUniqueId());
		plugin.getAchievementSetup().remove(p.getUniqueId());
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		if (ArenaManager.isInArena(p)) {
			Arena a = ArenaManager.getArenaByPlayer(p);
			if (a != null) {
				// Item materials are read from config on every interaction; Material.valueOf
				// throws if a configured name is not a Material constant.
				Material leave = Material.valueOf(plugin.getConfig().getString("Items.Leave.Material"));
				Material spectator = Material.valueOf(plugin.getConfig().getString("Items.Spectator.Material"));
				Material achievement = Material.valueOf(plugin.getConfig().getString("Items.Achievement.Material"));
				// Each held-item check is independent, so if two config entries name the same
				// material, both actions run; only the leave item cancels the interaction.
				if (p.getInventory().getItemInMainHand().getType().equals(leave)) {
					e.setCancelled(true);
					a.removePlayer(p);
				}
				if (p.getInventory().getItemInMainHand().getType().equals(spectator)) {
					a.openSpectator(p);
				}
				if (p.getInventory().getItemInMainHand().getType().equals(achievement)) {
					a.achievementMenu(p);
				}
			}
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		String version;
		try {
			// Bail out when the server package carries no version segment
			version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

		} catch (ArrayIndexOutOfBoundsException ex) {
			return;
		}
		
		// The clicker is cast to Player. Every click by an arena player is cancelled, so items
		// cannot be moved; only the spectator menu does anything further.
		Player p = (Player) e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		InventoryView inv = e.getView();
		
		if (ArenaManager.isInArena(p)) {
			e.setCancelled(true);
			if (item == null) return;
			if (!item.hasItemMeta()) return;
			// & codes are turned into § so the configured title matches the coloured menu title.
			String menuName = StringUtils.replace(Messages.MENU_SPECTATOR_NAME.getMessage(), "&", "§");
			
			if (inv.getTitle().equals(menuName)) {
				// The clicked item's display name, stripped of colour, is used as the target's
				// exact name; the target's chunk is loaded before the teleport so the destination
				// is present.
				String playerTarget = ChatColor.stripColor(item.getItemMeta().getDisplayName());
				Player target = Bukkit.getPlayerExact(playerTarget);
				if (target == null) return;
				target.getLocation().getChunk().load(true);
				p.teleport(target);
			}
		}
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// Only players with an achievement setup in progress are handled, and their message is
		// cancelled so it never reaches public chat.
		if (plugin.getAchievementSetup().containsKey(p.getUniqueId())) {
			AchievementSetup setup = plugin.getAchievementSetup().get(p.getUniqueId());
			// At step 2 the message becomes the achievement's name and the step advances to 3; the
			// return keeps the same message from also being added as a reward by the step 3
			// branch.
			if (setup.getStep() == 2) {
				e.setCancelled(true);
				setup.setName(e.getMessage());
				// Fifty empty lines push earlier chat out of view before the instructions are
				// shown.
				for (byte b = 0; b < 50; b++) {
					p.sendMessage("");
				}
				p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Achievement amount has been set successfully.");
				p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Now you have to add rewards for the");
				p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7players to get once they get the achievement.");
				p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7You can type the rewards in chat! §7(without /)");
				p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7and you could use §e%player%§7 placeholder");
				p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7For example: §eeco give %player% 50");
				
				
				
				setup.addStep();
				return;
			}
			// The step is not advanced here, so each further chat message adds one more reward.
			if (setup.getStep() == 3) {
				e.setCancelled(true);
				setup.addReward(e.getMessage());
				
				for (byte b = 0; b < 50; b++) {
					p.sendMessage("");
				}
				p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Achievement reward has been added successfully.");
				p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7You could add as many rewards as you want,");
				p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7once you are done, use §e/balloonsfight achsave§7.");
				
			}
		}
	}
	
	@EventHandler
	public void onKick(PlayerKickEvent e) {
		Player p = e.getPlayer();
		
		// Same cleanup as on quit, because a kicked player may not trigger the quit path.
		if (ArenaManager.isInArena(p)) {
			Arena a = ArenaManager.getArenaByPlayer(p);
			a.removePlayer(p);
		}
		plugin.getSetup().remove(p.getUniqueId());
		plugin.getAchievementSetup().remove(p.getUniqueId());
	}
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		
		// Dropping, breaking and placing are all cancelled for arena players, so kits and the map
		// stay unchanged.
		if (ArenaManager.isInArena(p)) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		
		if (ArenaManager.isInArena(p)) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		
		if (ArenaManager.isInArena(p)) {
			e.setCancelled(true);
		}
	}
	
	/**
	 * p is the killer and died is the victim; p may be null, as with a death that has no killer.
	 * The kill event is built with the victim's arena and dispatched synchronously, and if any
	 * listener cancels it nothing else happens.
	 */
	public void manageDeath(Player p, Player died) {
		GamePlayerKillEvent event = new GamePlayerKillEvent(died, p, ArenaManager.getArenaByPlayer(died));
		plugin.getServer().getPluginManager().callEvent(event);
		
		if (!event.isCancelled()) {
			if (p != null) {
				Arena a = ArenaManager.getArenaByPlayer(p);
				// The killer gets an arrow back and health multiplied by 1.9, capped at max: 10
				// becomes min(19, 20) = 19, and 12 becomes min(22.8, 20) = 20.
				p.getInventory().addItem(new ItemStack(Material.ARROW));
				p.setHealth(Math.min(p.getHealth() *1.9, p.getMaxHealth()));
				String message = StringUtils.replaceEach(Messages.PREFIX.getMessage() + Messages.PLAYER_KILLED.getMessage(), new String[] {"&", "%dead%"}, new String[] {"§", died.getName()});
				
				// The score only rises in LIVES arenas, but the kill title showing the score is
				// sent in every arena type.
				if (a.getType() == ArenaType.LIVES) {
					a.getScores().put(p.getUniqueId(), a.getScores().get(p.getUniqueId()) +1);
				}
				String title = StringUtils.replaceEach(Messages.TITLE_ONKILL.getMessage(), new String[] {"&", "%score%"}, new String[] {"§", String.valueOf(a.getScores().get(p.getUniqueId()))});
				plugin.getServerVersion().sendTitle(p, "", title, 0, 2, 0);
								
				plugin.getDatabase().addStat(p, "kills");
				// The streak rises on each kill and is reset to 0 when this player dies further
				// down.
				a.getStreak().put(p.getUniqueId(), a.getStreak().get(p.getUniqueId()) +1);
				
				p.sendMessage(message);
			
				//Commands on kill
					List<String> commands = plugin.getConfig().getStringList("Settings.commands-on-kill");
					// Each configured command runs as the console, with %player% replaced by the
					// killer's name.
					for (String command : commands) {
						String cmd = StringUtils.replaceEach(command, new String[] {"&", "%player%"}, new String[] {"§", p.getName()});
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd);
					}
				
				// Streak broadcasts fire at 3, at each odd count from 5 to 17, and at 19; both
				// branches send the same lines. A streak of 4 is silent, 5 broadcasts, and 20 or
				// more announces nothing.
				switch (a.getStreak().get(p.getUniqueId())) {
				case 3:
				case 19:
					for (String streak : Messages.PLAYER_STREAK.getStrings()) {
						String streakMessage = StringUtils.replaceEach(streak, new String[] {"&", "%player%", "%streak%"}, new String[] {"§",p.getName(), String.valueOf(a.getStreak().get(p.getUniqueId()))});
						a.broadcastMessage(streakMessage);
					}
					break;
					
				case 5:
				case 7:
				case 9:
				case 11:
				case 13:
				case 15:
				case 17:
					for (String streak : Messages.PLAYER_STREAK.getStrings()) {
						String streakMessage = StringUtils.replaceEach(streak, new String[] {"&", "%player%", "%streak%"}, new String[] {"§",p.getName(), String.valueOf(a.getStreak().get(p.getUniqueId()))});
						a.broadcastMessage(streakMessage);
					}
					break;
				default:
					break;
					
				}
			}
			if (died != null) {
				Arena a = ArenaManager.getArenaByPlayer(died);
				// The victim is respawned and restored to 20 health straight away.
				died.spigot().respawn();
				died.setHealth(20);
				
				// In LIVES arenas a life is taken first. At 0 the victim becomes a spectator, a
				// death stat is recorded and the method returns, so there is no death count,
				// streak reset or teleport; with 1 life left, 1 - 1 = 0 gives a spectator.
				if (a.getType() == ArenaType.LIVES) {
					a.getLives().put(died.getUniqueId(), a.getLives().get(died.getUniqueId()) - 1);

					if (a.getLives().get(died.getUniqueId()) == 0) {
						a.addSpectator(died);

						plugin.getDatabase().addStat(died, "deaths");
						return;
					}
				}
				
				if (p != null) {
					// Only a kill with a known killer sends the victim the killer's name.
					String message = StringUtils.replaceEach(Messages.PREFIX.getMessage() + Messages.PLAYER_DEAD.getMessage(), new String[] {"&", "%killer%"}, new String[] {"§", p.getName()});
					died.sendMessage(message);
				}
				// Blindness lasts 60 ticks, three seconds, at amplifier 2 while the victim is
				// moved.
				died.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 2));
				a.getDeaths().put(died.getUniqueId(), a.getDeaths().get(died.getUniqueId()) + 1);
				a.getStreak().put(died.getUniqueId(), 0);
								
				plugin.getDatabase().addStat(died, "deaths");
				
				// The spawn is picked uniformly: Math.random() is in [0, 1), so with 4 spawns the
				// index is 0 to 3. The spawn list must not be empty.
				Location random = a.getSpawns().get((int) (Math.random() * a.getSpawns().size()));
				random.getChunk().load(true);
				died.teleport(random);
				// New balloons are created for the victim at the new spawn.
				CreateBalloons.createBalloons(died);
			}
		}
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
				
		if (ArenaManager.isInArena(p)) {
			// In an arena the death message is hidden and the inventory kept, so the kit survives.
			// getKiller returns null for deaths without a player killer, and manageDeath then
			// skips the killer part.
			e.setDeathMessage(null);
			e.setKeepInventory(true);
			manageDeath(e.getEntity().getKiller(), e.getEntity());
		}
	}
	
	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e) {	
		Player p = e.getPlayer();
		
		// With block-commands enabled, only the four listed commands pass, matched against the
		// whole message ignoring case; any extra argument or spacing blocks the command.
		if (ArenaManager.isInArena(p))
			if (plugin.getConfig().getBoolean("Settings.block-commands"))
				if (!e.getMessage().equalsIgnoreCase("/balloonsfight") && !e.getMessage().equalsIgnoreCase("/balloonsfight leave") && !e.getMessage().equalsIgnoreCase("/lobby") && !e.getMessage().equalsIgnoreCase("/hub"))
				e.setCancelled(true);
	}
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) { 
		
		if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
			Player p = (Player) e.getDamager();
			// A melee hit from an arena player holding the configured sword material deals the
			// configured damage; other items keep their normal damage.
			if (ArenaManager.isInArena(p)) 
				if (p.getInventory().getItemInHand().getType() == Material.valueOf(plugin.getConfig().getString("Items.Sword.Material")))
					e.setDamage(plugin.getConfig().getDouble("Items.Sword.Damage"));
		}
		
		if (e.getEntity() instanceof Player && e.getDamager() instanceof Arrow) {
			Arrow a = (Arrow) e.getDamager();
			if (a.getShooter() instanceof Player) {
				Player p = (Player) a.getShooter();
				final Player died = (Player) e.getEntity();
				
				// An arrow on an arena player counts as a kill outright. In game the damage is
				// zeroed and manageDeath runs, unless shooters hit themselves; outside the game
				// the arrow deals no damage.
				if (ArenaManager.isInArena(died)) {
					Arena arena = ArenaManager.getArenaByPlayer(died);
					if (arena.getState() == GameState.INGAME) {
						if (died != p) {
							e.setDamage(0);
							manageDeath(p, died);
						}
					} else {
						e.setDamage(0);
					}
				}	
			}
		}
	}

	@EventHandler
	public void onArrowFire(ProjectileLaunchEvent e) {
		if (e.getEntity() instanceof Arrow) {
			Arrow a = (Arrow) e.getEntity();
			if (a.getShooter() instanceof Player) {
				Player p = (Player) a.getShooter();
				// Only in game does firing add an arrowfired stat. Otherwise the launch is
				// cancelled and the inventory resent so the client shows the arrow still held.
				if (!ArenaManager.isInArena(p)) return;
				Arena arena = ArenaManager.getArenaByPlayer(p);
				if (arena.getState() == GameState.INGAME) {
					plugin.getDatabase().addStat(p, "arrowfired");	
				} else {
					e.setCancelled(true);
					p.updateInventory();
				}
			}
		}
	}
	
	@EventHandler
	public void onArrow(ProjectileHitEvent e) {
		if (e.getEntity() instanceof Arrow) {
			Arrow a = (Arrow) e.getEntity();
			if (a.getShooter() instanceof Player) {
				Player p = (Player) a.getShooter();
				if (ArenaManager.isInArena(p)) {
					Arena arena = ArenaManager.getArenaByPlayer(p);
					// Arrows from arena players are removed on any hit. The arrowhit stat is added
					// only in game and counts block hits as well as player hits.
					if (arena.getState() == GameState.INGAME) {
						a.remove();
							plugin.getDatabase().addStat(p, "arrowhit");	
					} else {
						a.remove();
					}
				}
			}
		}
	}
	
	
	@EventHandler
	public void onFoodLevel(FoodLevelChangeEvent e) {
		// The entity is cast to Player directly; in an arena, hunger is held at 20 and the change
		// cancelled.
		Player p = (Player) e.getEntity();
		
		if (ArenaManager.isInArena(p)) {
			e.setFoodLevel(20);
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			
			if (ArenaManager.isInArena(p)) {
				Arena a = ArenaManager.getArenaByPlayer(p);
				// Before the game all damage is cancelled, and void damage returns the player to
				// the lobby with fall distance cleared so they take no landing damage.
				switch (a.getState()) {
				case WAITING:
				case STARTING:
					if (e.getCause() == EntityDamageEvent.DamageCause.VOID) {
						e.setDamage(0);
						a.getLobby().getChunk().load(true);
						p.teleport(a.getLobby());
						p.setFallDistance(0F);
					}
					e.setCancelled(true);
					break;
					
				case INGAME:
					
					// In game, damage is cancelled during warmup, for spectators and for falls.
					if (a.getWarmup()) {
						e.setCancelled(true);
						return;
					}
					
					if (a.getSpectators().contains(p.getUniqueId())) {
						e.setCancelled(true);
						return;
					}
					
					if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
						e.setCancelled(true);
						return;
					}
					
					// Any other in-game damage is allowed, even if another listener cancelled it
					// earlier.
					e.setCancelled(false);
					break;
					
				case END:
					e.setCancelled(true);
					break;
				default:
					break;
				}
			}
		}
	}
}
