/*
 * Runs one arena game: two UUID lists (players and spectators), per-player counter maps, and a
 * GameState that moves from WAITING through the lobby and restart timers and back. addPlayer seeds
 * the maps, saves player data, teleports to the arena lobby and starts a LobbyTimer once the count
 * reaches min. addSpectator and removePlayer each check whether exactly one non-spectator remains;
 * if so they fire a win event, send titles, record stats and start a RestartTimer. stop restores
 * everyone and resets to WAITING. Join signs live under "Signs.<arena name>" in the plugin's arena
 * file and are redrawn on every count or state change.
 */
package jalnorel.balloonsfight.Arena;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;

import jalnorel.balloonsfight.Achievements.Achievements;
import jalnorel.balloonsfight.Events.GameArenaEndEvent;
import jalnorel.balloonsfight.Events.GameArenaWinEvent;
import jalnorel.balloonsfight.Events.GamePlayerJoinEvent;
import jalnorel.balloonsfight.Events.GamePlayerLeaveEvent;
import jalnorel.balloonsfight.Events.GamePlayerSpectatorEvent;
import jalnorel.balloonsfight.Events.GameStateChangeEvent;
import jalnorel.balloonsfight.Main;
import jalnorel.balloonsfight.Runnables.LobbyTimer;
import jalnorel.balloonsfight.Runnables.RestartTimer;
import jalnorel.balloonsfight.Utils.BuildItem;
import jalnorel.balloonsfight.Utils.Messages;
import jalnorel.balloonsfight.Utils.ScoreboardCreator;
import jalnorel.balloonsfight.Utils.Utils;

/**
 * Most mutations fire a cancellable Bukkit event first. A cancelled event returns before any list,
 * map or player is touched.
 */
public class Arena {

	private String name;
	/**
	 * min is compared by equality in addPlayer to start the lobby countdown, and max caps joins.
	 * timer, timeLeft and warmupTimer are only stored and returned here.
	 */
	private int min, max, timer, timeLeft, warmupTimer;
	private Location lobby, spectator;
	/**
	 * Change it only through setState, so the GameStateChangeEvent fires and the signs are
	 * redrawn.
	 */
	private GameState state; // GAME STATE
	private List<UUID> players; // PLAYER
	private List<UUID> spectators; // SPECTATOR
	private List<Location> spawns;
	private ArenaType type;

	private Main plugin;

	/**
	 * Filled only for LIVES arenas in addPlayer. addSpectator and removePlayer drop the entry.
	 */
	private Map<UUID, Integer> lives; // LIVES GAMEMODE
	private Map<UUID, Integer> streak; // STREAK
	private Map<UUID, Integer> deaths; // DEATHS
	/**
	 * One entry per joined player, created on join and used to restore that player on leave or
	 * stop. A missing entry makes data.get return null at those points.
	 */
	private Map<UUID, ArenaData> data = new HashMap<>(); // PLAYER DATA SYSTEM!
	/**
	 * Source of the ranking computed by getTops. Like lives, it is seeded only for LIVES arenas.
	 */
	private Map<UUID, Integer> scores; // SCORES GAMEMODE
	/**
	 * Reused buffer of five slots that getTops overwrites on every call, so a returned array
	 * changes when getTops is called again.
	 */
	private Player[] tops; // TOPS!
	private boolean warmup = true;
	private boolean gameEnded = false;
	/**
	 * Keeps its default 0 when the constructor receives a non-positive count.
	 */
	private int livescount;
	private int restartTimer;

	public Arena(Main plugin, String name, int min, int max, int timeLeft, int warmupTimer, int timer,
			     Location lobby, Location spectator, List<Location> spawns, ArenaType type, int livescount, int restartTimer) {
		this.plugin = plugin;
		this.name = name;
		this.min = min;
		this.max = max;
		this.timeLeft = timeLeft;
		this.warmupTimer = warmupTimer;
		this.timer = timer;
		this.lobby = lobby;
		this.spawns = spawns;
		this.type = type;
		this.spectator = spectator;

		players = new ArrayList<>();
		spectators = new ArrayList<>();

		this.lives = new HashMap<>();
		this.streak = new HashMap<>();
		this.deaths = new HashMap<>();
		this.scores = new HashMap<>();
		// With livescount 0 or negative, LIVES players start with 0 lives, because the field is
		// never assigned.
		if (livescount > 0)
			this.livescount = livescount;
		this.restartTimer = restartTimer;

		this.tops = new Player[5];

		// Called last because setState reads plugin (assigned above) through updateSigns, and
		// listeners of the state event may read the other fields.
		setState(GameState.WAITING);
	}

	@SuppressWarnings("deprecation")
	public void addPlayer(Player player) {
		// Joining is allowed only in WAITING and STARTING. The checks run before the join event,
		// so a rejected player never triggers it.
		if (getState() == GameState.INGAME || getState() == GameState.END) {
			final String message = StringUtils.replace(
					Messages.PREFIX.getMessage() + Messages.ARENA_STARTED.getMessage(), "&", "§");
			player.sendMessage(message);
			return;
		} else {
			if (getPlayers().contains(player.getUniqueId())) {
				final String message = StringUtils.replace(
						Messages.PREFIX.getMessage() + Messages.PLAYER_ALREADYINARENA.getMessage(), "&", "§");
				player.sendMessage(message);
				return;
			} else {
				// Uses >=, so with max 8 the ninth join is refused.
				if (getPlayers().size() >= max) {
					final String message = StringUtils.replace(
							Messages.PREFIX.getMessage() + Messages.ARENA_FULL.getMessage(), "&", "§");
					player.sendMessage(message);
					return;
				}
			}
		}

		// Fired only after every check passes; a cancelled join leaves the arena untouched.
		GamePlayerJoinEvent event = new GamePlayerJoinEvent(player, this);
		plugin.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return;

		// scores is seeded to 0 here, and getTops only ranks scores above 0, so a fresh player
		// never appears in tops.
		if (getType() == ArenaType.LIVES) {
			this.lives.put(player.getUniqueId(), livescount);
			scores.put(player.getUniqueId(), 0);
		}

		this.streak.put(player.getUniqueId(), 0);
		this.deaths.put(player.getUniqueId(), 0);
		players.add(player.getUniqueId());
		// savePlayerData is called before the game mode change and teleport below, so whatever it
		// records reflects the player as they were before joining.
		data.put(player.getUniqueId(), new ArenaData());
		data.get(player.getUniqueId()).savePlayerData(player);

		player.setGameMode(GameMode.ADVENTURE);
		player.teleport(lobby);

		// The '&' codes are left in place here; broadcastMessage converts them.
		final String message = StringUtils.replace(
				Messages.PREFIX.getMessage() + Messages.BROADCAST_PLAYERJOIN.getMessage(), "%player%",
				player.getName());
		this.broadcastMessage(message);

		updateSigns();

		// Material.valueOf throws IllegalArgumentException if the configured material name is not
		// an enum constant, which aborts the rest of the join after the player is already added.
		if (plugin.getConfig().getBoolean("Items.Leave.Enable")) {
			String material = plugin.getConfig().getString("Items.Leave.Material");
			String name = plugin.getConfig().getString("Items.Leave.Name");
			Integer slot = plugin.getConfig().getInt("Items.Leave.Slot");
			// The configured data value is narrowed to short, so values outside the short range
			// wrap.
			Short data = (short) plugin.getConfig().getInt("Items.Leave.Data");
			player.getInventory().setItem(slot,
					new BuildItem(Material.valueOf(material), 1, data).setDisplayName(name).parse());
		}
		if (plugin.getConfig().getBoolean("Items.Achievement.Enable")) {
			String material = plugin.getConfig().getString("Items.Achievement.Material");
			String name = plugin.getConfig().getString("Items.Achievement.Name");
			Integer slot = plugin.getConfig().getInt("Items.Achievement.Slot");
			Short data = (short) plugin.getConfig().getInt("Items.Achievement.Data");
			player.getInventory().setItem(slot,
					new BuildItem(Material.valueOf(material), 1, data).setDisplayName(name).parse());
		}

		player.updateInventory();

		lobbyScorboard(player);
		// Equality means only the join that reaches min starts a timer. With min 2, the second
		// join starts it; the third does not start another.
		if (getPlayers().size() == min) {
			// Starts immediately and repeats every 20 ticks, once per second at the normal tick
			// rate.
			new LobbyTimer(plugin, this).runTaskTimer(plugin, 0, 20);
		}
	}

	/**
	 * Despite its name it returns nothing. It sends the lives action bar to every non-spectator,
	 * and only in LIVES arenas. The lambda parameter shadows the players field.
	 */
	public void getActionBar() {
		getPlayers().forEach(players -> {
			if (!getSpectators().contains(players)) {
				Player player = Bukkit.getPlayer(players);
				if (getType() == ArenaType.LIVES) {
					// A map entry that is absent is passed as a null Integer, which String.valueOf
					// prints as "null" in the bar.
					String live = StringUtils.replaceEach(Messages.ARENA_ACTIONBAR_LIVES.getMessage(),
							new String[] {"&", "%score%", "%lives%", "%streak%", "%deaths%" },
							new String[] {"§", String.valueOf(getScores().get(player.getUniqueId())), String.valueOf(getLives().get(player.getUniqueId())), String.valueOf(getStreak().get(player.getUniqueId())), String.valueOf(getDeaths().get(player.getUniqueId()))});
					plugin.getServerVersion().sendActionbar(player, live);
				}
			}
		});
	}

	/**
	 * Leaving undoes addPlayer and addSpectator in one pass. It removes the UUID from both lists
	 * and the maps, restores saved data, then sends the player to the plugin-wide lobby rather
	 * than this arena's lobby.
	 */
	public void removePlayer(Player player) {

		GamePlayerLeaveEvent event = new GamePlayerLeaveEvent(player);
		plugin.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return;

		players.remove(player.getUniqueId());
		spectators.remove(player.getUniqueId());
		// Reverses the hidePlayer applied in addSpectator, for a player who leaves while
		// spectating.
		Bukkit.getOnlinePlayers().forEach(p -> p.showPlayer(player));
		if (getType() == ArenaType.LIVES) {
			lives.remove(player.getUniqueId());
			scores.remove(player.getUniqueId());
		}
		streak.remove(player.getUniqueId());
		deaths.remove(player.getUniqueId());
		// The restore must run before data.remove below, since the entry is the only copy of the
		// saved state.
		data.get(player.getUniqueId()).restorePlayerData(player);
		data.remove(player.getUniqueId());
		player.teleport(plugin.getLobby());
		player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
		// Redraws the signs so the shown player count drops right away.
		updateSigns();

		// Lets check if the game ends, by check if only 1 alive!
		if (getState() != GameState.INGAME || getNumberOfAlive() != 1)
			return;
		// gameEnded is set before the event fires and stays true even if a listener cancels the
		// win.
		GameArenaWinEvent win;
		gameEnded = true;
		// The winner is the top of getTops, the highest score above zero. It can be null when no
		// score is positive, and the title then uses the no-winner message.
		win = new GameArenaWinEvent(getTops()[0], this);
		plugin.getServer().getPluginManager().callEvent(win);

		if (win.isCancelled())
			return;
		// Every UUID still in players gets a "played" stat and the title, including any spectator
		// still in that list.
		getPlayers().forEach(a -> {
			Player p = Bukkit.getPlayer(a);
			plugin.getDatabase().addStat(p, "played");
			final String noWinner = StringUtils.replace(Messages.ARENA_NOWINNER.getMessage(), "&", "§");
			final String title = StringUtils.replaceEach(Messages.ARENA_WIN_TITLE.getMessage(),
					new String[] {"&", "%winner%" },
					new String[] {"§", getTops()[0] == null ? noWinner : getTops()[0].getName() });
			final String subtitle = StringUtils.replaceEach(Messages.ARENA_WIN_SUBTITLE.getMessage(),
					new String[] {"&", "%winner%" },
					new String[] {"§", getTops()[0] == null ? noWinner : getTops()[0].getName() });
			// The title stays up for getRestartTimer() - 2, keyed to the restart countdown started
			// below.
			plugin.getServerVersion().sendTitle(p, title, subtitle, 0, getRestartTimer() - 2, 0);

		});
		if (getTops()[0] != null)
			plugin.getDatabase().addStat(getTops()[0], "wins");
		// The restart countdown ticks once per second.
		new RestartTimer(this).runTaskTimer(plugin, 0, 20);
	}

	/**
	 * The '&' codes are converted once, then the message goes to every UUID in players, spectators
	 * included.
	 */
	public void broadcastMessage(String message) {
		final String fmessage = StringUtils.replace(message, "&", "§");
		getPlayers().forEach(uuid -> {
			Player player = Bukkit.getPlayer(uuid);
			player.sendMessage(fmessage);
		});
	}

	@SuppressWarnings("deprecation")
	public void openSpectator(Player player) {
		final String spec = StringUtils.replace(Messages.MENU_SPECTATOR_NAME.getMessage(), "&", "§");
		Inventory inv = Bukkit.createInventory(null, 9 * Integer.parseInt(Messages.MENU_SPECTATOR_ROWS.getMessage()),
				spec);
		for (int i = 0; i < getPlayers().size(); i++) {
			UUID s = players.get(i);
			Player target = Bukkit.getPlayer(s);
			if (!getSpectators().contains(target.getUniqueId())) {
				ItemStack it = new ItemStack(Material.LEGACY_SKULL_ITEM, 1, (short) 3);
				SkullMeta itMeta = (SkullMeta) it.getItemMeta();
				itMeta.setDisplayName(ChatColor.YELLOW + Bukkit.getPlayer(players.get(i)).getName());
				itMeta.setOwner(Bukkit.getPlayer(this.players.get(i)).getName());
				it.setItemMeta(itMeta);
				inv.setItem(i, it);
			}
		}
		player.openInventory(inv);
	}

	/**
	 * Turns a player into a flying, hidden observer without removing them from players. In LIVES
	 * arenas it also drops their counters, so getTops stops ranking them.
	 */
	public void addSpectator(Player player) {

		GamePlayerSpectatorEvent event = new GamePlayerSpectatorEvent(player, this);
		plugin.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return;

		// No duplicate check here, so calling it twice for one player adds the UUID twice.
		getSpectators().add(player.getUniqueId());
		player.setAllowFlight(true);
		player.setFlying(true);
		player.getInventory().clear();
		if (plugin.getConfig().getBoolean("Items.Leave.Enable")) {
			String material = plugin.getConfig().getString("Items.Leave.Material");
			String name = plugin.getConfig().getString("Items.Leave.Name");
			Integer slot = plugin.getConfig().getInt("Items.Leave.Slot");
			Short data = (short) plugin.getConfig().getInt("Items.Leave.Data");
			player.getInventory().setItem(slot,
					new BuildItem(Material.valueOf(material), 1, data).setDisplayName(name).parse());
		}
		if (plugin.getConfig().getBoolean("Items.Spectator.Enable")) {
			String material = plugin.getConfig().getString("Items.Spectator.Material");
			String name = plugin.getConfig().getString("Items.Spectator.Name");
			Integer slot = plugin.getConfig().getInt("Items.Spectator.Slot");
			Short data = (short) plugin.getConfig().getInt("Items.Spectator.Data");
			player.getInventory().setItem(slot,
					new BuildItem(Material.valueOf(material), 1, data).setDisplayName(name).parse());
		}

		player.updateInventory();
		// The target chunk is loaded before the teleport so the player does not arrive in an
		// unloaded area.
		spectator.getChunk().load(true);
		player.teleport(spectator);
		if (getType() == ArenaType.LIVES) {
			getLives().remove(player.getUniqueId());
			getStreak().remove(player.getUniqueId());
			getDeaths().remove(player.getUniqueId());
			getScores().remove(player.getUniqueId());
			String message = StringUtils.replaceEach(Messages.PLAYER_ELIMANTED.getMessage(),
					new String[] {"%player%" }, new String[] {player.getName() });
			// PLAYER_ELIMANTED is broadcast only in LIVES arenas; broadcastMessage handles the
			// colour codes.
			broadcastMessage(Messages.PREFIX.getMessage() + message);

		}
		// Hides the spectator from every online player, not only from arena members.
		Bukkit.getOnlinePlayers().forEach(all -> all.hidePlayer(player));
		// Unlike removePlayer, there is no INGAME check, so reaching one alive player in any state
		// ends the game.
		if (getNumberOfAlive() != 1)
			return;
		GameArenaWinEvent win;
		gameEnded = true;
		win = new GameArenaWinEvent(getTops()[0], this);
		plugin.getServer().getPluginManager().callEvent(win);

		if (win.isCancelled())
			return;

		getPlayers().forEach(a -> {
			Player p = Bukkit.getPlayer(a);
			plugin.getDatabase().addStat(p, "played");
			final String noWinner = StringUtils.replace(Messages.ARENA_NOWINNER.getMessage(), "&", "§");
			final String title = StringUtils.replaceEach(Messages.ARENA_WIN_TITLE.getMessage(),
					new String[] {"&", "%winner%" },
					new String[] {"§", getTops()[0] == null ? noWinner : getTops()[0].getName() });
			final String subtitle = StringUtils.replaceEach(Messages.ARENA_WIN_SUBTITLE.getMessage(),
					new String[] {"&", "%winner%" },
					new String[] {"§", getTops()[0] == null ? noWinner : getTops()[0].getName() });
			plugin.getServerVersion().sendTitle(p, title, subtitle, 0, getRestartTimer() - 2, 0);

		});
		if (getTops()[0] != null)
			plugin.getDatabase().addStat(getTops()[0], "wins");
		new RestartTimer(this).runTaskTimer(plugin, 0, 20);
	}

	/////////////
	// SCOREBOARD
	/////////////
	public void lobbyScorboard(Player p) {
		// Builds a fresh sidebar from the configured lobby lines. Each line's score counts down
		// from the line count, so the lines keep config order; with three lines the scores are 3,
		// 2 and 1.
		final String color = StringUtils.replace(Messages.SCOREBOARD_LOBBY_TITLE.getMessage(), "&", "§");
		ScoreboardCreator creator = new ScoreboardCreator(color, "test", getName());
		List<String> lines = Messages.SCOREBOARD_LOBBY_LINES.getStrings();
		int size = Messages.SCOREBOARD_LOBBY_LINES.getStrings().size();
		for (String linestring : lines) {
			// Each line queries the database for every stat placeholder. %coins% reads the Vault
			// balance only when the plugin uses Vault, and is "0" otherwise.
			final String score = StringUtils.replaceEach(linestring,
					new String[] {"&", "%coins%", "%wins%", "%played%", "%deaths%", "%kills%", "%arrowhit%",
							"%arrowfired%" },
					new String[] {"§", plugin.isUseVault() ? String.valueOf(plugin.getEcon().getBalance(p)) : "0",
							String.valueOf(plugin.getDatabase().getStat(p, "wins")),
							String.valueOf(plugin.getDatabase().getStat(p, "played")),
							String.valueOf(plugin.getDatabase().getStat(p, "deaths")),
							String.valueOf(plugin.getDatabase().getStat(p, "kills")),
							String.valueOf(plugin.getDatabase().getStat(p, "arrowhit")),
							String.valueOf(plugin.getDatabase().getStat(p, "arrowfired")) });
			creator.add(score, size);
			size--;
		}
		creator.update(p);
	}

	/**
	 * Same layout scheme as lobbyScorboard. time is formatted by Utils.secToMin and %top1%..%top5%
	 * come from the current ranking.
	 */
	public void ingameScoreboard(Player p, int time) {
		final String color = StringUtils.replace(Messages.SCOREBOARD_INGAME_TITLE.getMessage(), "&", "§");
		ScoreboardCreator creator = new ScoreboardCreator(color, "tests", getName());
		List<String> lines = Messages.SCOREBOARD_INGAME_LINES.getStrings();
		int size = Messages.SCOREBOARD_INGAME_LINES.getStrings().size();
		final String noTop1 = StringUtils.replace(Messages.SCOREBOARD_INGAME_NOFIRST.getMessage(), "&", "§");
		final String noTop2 = StringUtils.replace(Messages.SCOREBOARD_INGAME_NOSECOND.getMessage(), "&", "§");
		final String noTop3 = StringUtils.replace(Messages.SCOREBOARD_INGAME_NOTHIRD.getMessage(), "&", "§");
		final String noTop4 = StringUtils.replace(Messages.SCOREBOARD_INGAME_NOFOURTH.getMessage(), "&", "§");
		final String noTop5 = StringUtils.replace(Messages.SCOREBOARD_INGAME_NOFIFTH.getMessage(), "&", "§");
		// These "null" defaults never reach the output. A slot left unset is also null in the
		// ternaries below, which pick the no-top message instead.
		String Top1 = "null";
		String Top2 = "null";
		String Top3 = "null";
		String Top4 = "null";
		String Top5 = "null";
		// Every getTops() call here recomputes the ranking from scores, so these checks and the
		// ternaries below all read one ranking only while scores is unchanged.
		if (getTops()[0] != null)
			Top1 = StringUtils.replaceEach(Messages.SCOREBOARD_INGAME_FIRST.getMessage(),
					new String[] {"&", "%score%", "%player%" }, new String[] {"§",
					String.valueOf(getScores().get(getTops()[0].getUniqueId())), getTops()[0].getName() });
		if (getTops()[1] != null)
			Top2 = StringUtils.replaceEach(Messages.SCOREBOARD_INGAME_SECOND.getMessage(),
					new String[] {"&", "%score%", "%player%" }, new String[] {"§",
					String.valueOf(getScores().get(getTops()[1].getUniqueId())), getTops()[1].getName() });
		if (getTops()[2] != null)
			Top3 = StringUtils.replaceEach(Messages.SCOREBOARD_INGAME_THIRD.getMessage(),
					new String[] {"&", "%score%", "%player%" }, new String[] {"§",
					String.valueOf(getScores().get(getTops()[2].getUniqueId())), getTops()[2].getName() });
		if (getTops()[3] != null)
			Top4 = StringUtils.replaceEach(Messages.SCOREBOARD_INGAME_FOURTH.getMessage(),
					new String[] {"&", "%score%", "%player%" }, new String[] {"§",
					String.valueOf(getScores().get(getTops()[3].getUniqueId())), getTops()[3].getName() });
		if (getTops()[4] != null)
			Top5 = StringUtils.replaceEach(Messages.SCOREBOARD_INGAME_FIFTH.getMessage(),
					new String[] {"&", "%score%", "%player%" }, new String[] {"§",
					String.valueOf(getScores().get(getTops()[4].getUniqueId())), getTops()[4].getName() });

		for (String linestring : lines) {
			final String score = StringUtils.replaceEach(linestring,
					new String[] {"&", "%time%", "%top1%", "%top2%", "%top3%", "%top4%", "%top5%" },
					new String[] {"§", Utils.secToMin(time), getTops()[0] == null ? noTop1 : Top1,
							getTops()[1] == null ? noTop2 : Top2, getTops()[2] == null ? noTop3 : Top3,
							getTops()[3] == null ? noTop4 : Top4, getTops()[4] == null ? noTop5 : Top5 });
			creator.add(score, size);
			size--;
		}
		creator.update(p);
	}

	/**
	 * Redraws the in-game sidebar for every UUID in players, spectators included.
	 */
	public void updateScoreboard(int time) {
		getPlayers().forEach(pp -> {
			Player p = Bukkit.getPlayer(pp);
			ingameScoreboard(p, time);
		});
	}

	/**
	 * Lists every achievement in manager order, one per slot starting at 0. Holding the
	 * achievement's permission counts as unlocked. Row count and item data come from messages and
	 * are parsed, so non-numeric values throw.
	 */
	public void achievementMenu(Player player) {
		final String name = StringUtils.replace(Messages.MENU_ACHIEVEMENT_NAME.getMessage(), "&", "§");
		final String unlocked = StringUtils.replace(Messages.MENU_ACHIEVEMENT_UNLOCKED_NAMECOLOR.getMessage(), "&", "§");
		final String locked = StringUtils.replace(Messages.MENU_ACHIEVEMENT_LOCKED_NAMECOLOR.getMessage(), "&", "§");
		Inventory inv = Bukkit.createInventory(null,
				9 * Integer.parseInt(Messages.MENU_ACHIEVEMENT_ROWS.getMessage()), name);
		int i = 0;
		for (Achievements achievements : plugin.getAchievementManager().getAchievementsList()) {
			if (player.hasPermission(achievements.getPermission())) {
				inv.setItem(i, new BuildItem(Material.valueOf(Messages.MENU_ACHIEVEMENT_UNLOCKED_ITEM.getMessage()), 1,
						Short.parseShort(Messages.MENU_ACHIEVEMENT_UNLOCKED_DATA.getMessage()))
						.setDisplayName(unlocked + achievements.getName()).setLore(achievements.getUnlockedLore())
						.parse());
			} else {
				inv.setItem(i, new BuildItem(Material.valueOf(Messages.MENU_ACHIEVEMENT_LOCKED_ITEM.getMessage()), 1,
						Short.parseShort(Messages.MENU_ACHIEVEMENT_LOCKED_DATA.getMessage()))
						.setDisplayName(locked + achievements.getName()).setLore(achievements.getLockedLore()).parse());
			}
			i++;
		}
		player.openInventory(inv);
	}
	// FUNCTION FOR STOPPING A GAME AND RESTART IT.
	public void stop() {

		// A cancelled end event leaves the game running with its lists and state untouched.
		GameArenaEndEvent event = new GameArenaEndEvent(this);
		plugin.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return;

		// Spectators come first so their flight is switched off and they are made visible again.
		// Like players, they get their saved data back and are checked for achievements.
		getSpectators().forEach(pp -> {
			Player p = Bukkit.getPlayer(pp);
			p.setAllowFlight(false);
			p.setFlying(false);
			p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
			plugin.getLobby().getChunk().load(true);
			p.teleport(plugin.getLobby());
			p.setFallDistance(0f);
			Bukkit.getOnlinePlayers().forEach(all -> all.showPlayer(p));
			// Achievements are checked after the restore, so stats recorded during the game count
			// toward them.
			data.get(p.getUniqueId()).restorePlayerData(p);
			giveAchievementsToPlayer(p);
		});

		getPlayers().forEach(pp -> {
			Player p = Bukkit.getPlayer(pp);
			p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
			plugin.getLobby().getChunk().load(true);
			p.teleport(plugin.getLobby());
			p.setFallDistance(0f);
			data.get(p.getUniqueId()).restorePlayerData(p);
			giveAchievementsToPlayer(p);
		});

		// The commands run even when there's no winner; %none% is used then
		if (players.size() >= 1) {
			// Each command has '&' converted and %winner% filled with the top scorer's name, then
			// runs as the console.
			for (String command : plugin.getConfig().getStringList("Settings.commands-on-win")) {
				final String cmd = StringUtils.replaceEach(command, new String[] {"&", "%winner%" },
						new String[] {"§", getTops()[0] == null ? "%none%" : getTops()[0].getName() });
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
			}
		}
		// Lets reset everything
		players.clear();
		// Clears the lists and the lives, scores and data maps so the next round starts fresh.
		// streak and deaths are not cleared here.
		spectators.clear();
		lives.clear();
		scores.clear();
		data.clear();

		// getTops would recompute these anyway; clearing them leaves no stale Player objects held
		// between rounds.
		tops[0] = null;
		tops[1] = null;
		tops[2] = null;
		tops[3] = null;
		tops[4] = null;
		warmup = true;
		gameEnded = false;
		// Going back to WAITING lets addPlayer accept joins again and redraws the signs.
		setState(GameState.WAITING);

	}

	// SIGN FOR JOINING THE ARENA
	public void addSign(Location location) {
		// Writes and saves the config on an async task. One X/Y/Z/World set exists per arena name,
		// so a new sign replaces the stored one.
		new BukkitRunnable() {
			public void run() {
				plugin.getArenaFile().getConfig().set("Signs." + getName() + ".X", location.getX());
				plugin.getArenaFile().getConfig().set("Signs." + getName() + ".Y", location.getY());
				plugin.getArenaFile().getConfig().set("Signs." + getName() + ".Z", location.getZ());
				plugin.getArenaFile().getConfig().set("Signs." + getName() + ".World", location.getWorld().getName());
				plugin.getArenaFile().save();
			}
		}.runTaskAsynchronously(plugin);
	}

	/**
	 * Maps each state to its coloured sign text; any state outside these four cases returns null.
	 */
	public String getStateByString() {
		switch (getState()) {
		case WAITING:
			return StringUtils.replace(Messages.SIGNS_WAITING.getMessage(), "&", "§");
		case STARTING:
			return StringUtils.replace(Messages.SIGNS_STARTING.getMessage(), "&", "§");
		case INGAME:
			return StringUtils.replace(Messages.SIGNS_INGAME.getMessage(), "&", "§");
		case END:
			return StringUtils.replace(Messages.SIGNS_END.getMessage(), "&", "§");
		}
		return null;
	}

	/**
	 * Redraws only when a sign section exists and the stored block is still a sign. Signs need at
	 * least four SIGNS_LINES entries, since index 3 is read.
	 */
	public void updateSigns() {
		if (plugin.getArenaFile().getConfig().contains("Signs." + getName())) {
			for (Location loc : getSigns()) {
				if (loc.getBlock().getState() instanceof Sign) {
					Sign sign = (Sign) loc.getBlock().getState();
					final String line0 = StringUtils.replaceEach(Messages.SIGNS_LINES.getStrings().get(0),
							new String[] {"&", "%arena%", "%players%", "%max%", "%state%" },
							new String[] {"§", getName(), String.valueOf(getPlayers().size()), String.valueOf(getMax()),
									getStateByString() });
					final String line1 = StringUtils.replaceEach(Messages.SIGNS_LINES.getStrings().get(1),
							new String[] {"&", "%arena%", "%players%", "%max%", "%state%" },
							new String[] {"§", getName(), String.valueOf(getPlayers().size()), String.valueOf(getMax()),
									getStateByString() });
					final String line2 = StringUtils.replaceEach(Messages.SIGNS_LINES.getStrings().get(2),
							new String[] {"&", "%arena%", "%players%", "%max%", "%state%" },
							new String[] {"§", getName(), String.valueOf(getPlayers().size()), String.valueOf(getMax()),
									getStateByString() });
					final String line3 = StringUtils.replaceEach(Messages.SIGNS_LINES.getStrings().get(3),
							new String[] {"&", "%arena%", "%players%", "%max%", "%state%" },
							new String[] {"§", getName(), String.valueOf(getPlayers().size()), String.valueOf(getMax()),
									getStateByString() });
					sign.setLine(0, line0);
					sign.setLine(1, line1);
					sign.setLine(2, line2);
					sign.setLine(3, line3);
					sign.update();
				}
			}
		}
	}

	// REMOVING SIGN
	public void removeSign(Location location) {

		// Drops the whole "Signs.<name>" section, which removes this arena's only stored sign,
		// then saves synchronously.
		plugin.getArenaFile().getConfig().set("Signs." + getName(), null);
		resetSigns();
		plugin.getArenaFile().save();
	}

	/**
	 * When the key "Signs.<name>.X." exists, it reads the four values, clears them and writes the
	 * same values back.
	 */
	private void resetSigns() {
		String arenaName = getName();
		if (plugin.getArenaFile().getConfig().contains("Signs." + arenaName + ".X.")) {
			double x = plugin.getArenaFile().getConfig().getDouble("Signs." + arenaName + ".X");
			double y = plugin.getArenaFile().getConfig().getDouble("Signs." + arenaName + ".Y");
			double z = plugin.getArenaFile().getConfig().getDouble("Signs." + arenaName + ".Z");
			String world = plugin.getArenaFile().getConfig().getString("Signs." + arenaName + ".World");
			plugin.getArenaFile().getConfig().set("Signs." + arenaName + ".X", null);
			plugin.getArenaFile().getConfig().set("Signs." + arenaName + ".Y", null);
			plugin.getArenaFile().getConfig().set("Signs." + arenaName + ".Z", null);
			plugin.getArenaFile().getConfig().set("Signs." + arenaName + ".World", null);
			plugin.getArenaFile().getConfig().set("Signs." + arenaName + ".X", x);
			plugin.getArenaFile().getConfig().set("Signs." + arenaName + ".Y", y);
			plugin.getArenaFile().getConfig().set("Signs." + arenaName + ".Z", z);
			plugin.getArenaFile().getConfig().set("Signs." + arenaName + ".World", world);
		}
	}

	/**
	 * Returns a list of at most one location, rebuilt from config on each call, or null when no
	 * sign section exists. The world is null if no world with the stored name is loaded.
	 */
	public List<Location> getSigns() {
		if (!plugin.getArenaFile().getConfig().contains("Signs." + getName()))
			return null;
		ArrayList<Location> signs = new ArrayList<Location>();
		double x = plugin.getArenaFile().getConfig().getDouble("Signs." + getName() + ".X");
		double y = plugin.getArenaFile().getConfig().getDouble("Signs." + getName() + ".Y");
		double z = plugin.getArenaFile().getConfig().getDouble("Signs." + getName() + ".Z");
		World world = Bukkit.getWorld(plugin.getArenaFile().getConfig().getString("Signs." + getName() + ".World"));
		Location loc = new Location(world, x, y, z);
		signs.add(loc);
		return signs;
	}

	// ACHIEVEMENT OPERATION
	@SuppressWarnings("deprecation")
	public void giveAchievementsToPlayer(Player player) {
		// The permission command template gets %player% and %permission% filled per achievement,
		// and it runs only for achievements whose permission the player lacks.
		String command = plugin.getAchievementFile().getConfig().getString("permission-command");
		plugin.getAchievementManager().getAchievementsList().forEach(achievements -> {
			Achievements ach = plugin.getAchievementManager().getAchievement(achievements.getId());
			final String commandEach = StringUtils.replaceEach(command, new String[] {"%player%", "%permission%" },
					new String[] {player.getName(), ach.getPermission() });
			// Deferred so rewards run only when the threshold below is met. Each reward is a
			// console command with %player% filled in.
			Runnable rewards = () -> ach.getRewards().forEach(reward -> Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), StringUtils.replace(reward, "%player%", player.getName())));

			// Checking if player already got the achievement
			if (!player.hasPermission(ach.getPermission())) {
				// Here we check if player have enough wins / kills / deaths / etc
				switch (ach.getType()) {
				// Every case follows the same rule: the stored stat is compared with >=. On
				// reaching the amount, the permission command and rewards run and the message
				// lines are sent. The type name is lower-cased then capitalized, so ARROWHIT shows
				// as "Arrowhit".
				case WINS:
					if (plugin.getDatabase().getStat(player, "wins") >= ach.getAmount()) {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commandEach);
						rewards.run();
						for (String s : Messages.PLAYER_ACHIEVEMENTMESSAGE.getStrings()) {
							String replace = StringUtils.replaceEach(s,
									new String[] {"&", "%amount%", "%type%", "%name%" },
									new String[] {"§", String.valueOf(ach.getAmount()),
											StringUtils.capitalize(ach.getType().toString().toLowerCase()),
											ach.getName() });
							player.sendMessage(replace);
						}
					}
					break;
				case KILLS:
					if (plugin.getDatabase().getStat(player, "kills") >= ach.getAmount()) {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commandEach);
						rewards.run();
						for (String s : Messages.PLAYER_ACHIEVEMENTMESSAGE.getStrings()) {
							String replace = StringUtils.replaceEach(s,
									new String[] {"&", "%amount%", "%type%", "%name%" },
									new String[] {"§", String.valueOf(ach.getAmount()),
											StringUtils.capitalize(ach.getType().toString().toLowerCase()),
											ach.getName() });
							player.sendMessage(replace);
						}
					}
					break;
				case ARROWFIRED:
					if (plugin.getDatabase().getStat(player, "arrowfired") >= ach.getAmount()) {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commandEach);
						rewards.run();
						for (String s : Messages.PLAYER_ACHIEVEMENTMESSAGE.getStrings()) {
							String replace = StringUtils.replaceEach(s,
									new String[] {"&", "%amount%", "%type%", "%name%" },
									new String[] {"§", String.valueOf(ach.getAmount()),
											StringUtils.capitalize(ach.getType().toString().toLowerCase()),
											ach.getName() });
							player.sendMessage(replace);
						}
					}
					break;
				case ARROWHIT:
					if (plugin.getDatabase().getStat(player, "arrowhit") >= ach.getAmount()) {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commandEach);
						rewards.run();
						for (String s : Messages.PLAYER_ACHIEVEMENTMESSAGE.getStrings()) {
							String replace = StringUtils.replaceEach(s,
									new String[] {"&", "%amount%", "%type%", "%name%" },
									new String[] {"§", String.valueOf(ach.getAmount()),
											StringUtils.capitalize(ach.getType().toString().toLowerCase()),
											ach.getName() });
							player.sendMessage(replace);
						}
					}
					break;
				case PLAYED:
					if (plugin.getDatabase().getStat(player, "played") >= ach.getAmount()) {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commandEach);
						rewards.run();
						for (String s : Messages.PLAYER_ACHIEVEMENTMESSAGE.getStrings()) {
							String replace = StringUtils.replaceEach(s,
									new String[] {"&", "%amount%", "%type%", "%name%" },
									new String[] {"§", String.valueOf(ach.getAmount()),
											StringUtils.capitalize(ach.getType().toString().toLowerCase()),
											ach.getName() });
							player.sendMessage(replace);
						}
					}
					break;
				case DEATHS:
					if (plugin.getDatabase().getStat(player, "deaths") >= ach.getAmount()) {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commandEach);
						rewards.run();
						for (String s : Messages.PLAYER_ACHIEVEMENTMESSAGE.getStrings()) {
							String replace = StringUtils.replaceEach(s,
									new String[] {"&", "%amount%", "%type%", "%name%" },
									new String[] {"§", String.valueOf(ach.getAmount()),
											StringUtils.capitalize(ach.getType().toString().toLowerCase()),
											ach.getName() });
							player.sendMessage(replace);
						}
					}
					break;
				default:
					break;
				}
			}
		});
	}

	// GET NUMBER OF ALIVE PLAYERS!
	public int getNumberOfAlive() {
		// Counts UUIDs in players that are not in spectators. With four players and three of them
		// spectating, the result is 1, which triggers a win.
		return (int) getPlayers().stream().map(Bukkit::getPlayer)
				.filter(p -> !getSpectators().contains(p.getUniqueId())).count();
	}

	// STATE / LOCATION
	public void setState(GameState newState) {
		// The state is assigned before the event fires, so listeners and the sign redraw both see
		// the new state.
		this.state = newState;
		GameStateChangeEvent event = new GameStateChangeEvent(this);
		this.plugin.getServer().getPluginManager().callEvent(event);
		updateSigns();
	}

	public Location getSpectator() {
		return spectator;
	}

	public Location getLobby() {
		return lobby;
	}

	public int getMax() {
		return max;
	}

	// TOPS!
	public Player[] getTops() {
		// Fills the five slots in turn. Each pass takes the highest score strictly above the
		// running best, starting at 0, among players Utils.contains does not find already in tops.
		// With scores A=5, B=3, C=0, tops becomes [A, B, null, null, null]. On ties the entry met
		// first in HashMap order wins.
		tops[0] = null;
		tops[1] = null;
		tops[2] = null;
		tops[3] = null;
		tops[4] = null;
		int i;

		for (i = 0; i < tops.length; i++) {
			int j = 0;

			Player player = null;
			for (Map.Entry<UUID, Integer> entry : scores.entrySet()) {
				Player entryPlayer = Bukkit.getPlayer(entry.getKey());
				if (entry.getValue() > j && !Utils.contains(tops, entryPlayer)) {
					j = entry.getValue();
					player = Bukkit.getPlayer(entry.getKey());
				}
			}
			tops[i] = player;
		}
		return tops;
	}

	public void setGameEnded(boolean ended) {
		this.gameEnded = ended;
	}

	public boolean getGameEnded() {
		return gameEnded;
	}

	public int getMin() {
		return min;
	}

	/**
	 * 0 when the constructor was given a non-positive count.
	 */
	public int getLivesCount() {
		return livescount;
	}

	public int getRestartTimer() {
		return restartTimer;
	}

	public String getName() {
		return name;
	}

	public GameState getState() {
		return state;
	}

	/**
	 * Returns the live list, not a copy; addSpectator and other callers mutate arena state through
	 * these getters.
	 */
	public List<UUID> getPlayers() {
		return players;
	}

	public List<UUID> getSpectators() {
		return spectators;
	}

	public List<Location> getSpawns() {
		return spawns;
	}

	public int getWarmupTimer() {
		return warmupTimer;
	}

	public ArenaType getType() {
		return type;
	}

	public int getTimer() {
		return timer;
	}

	public Map<UUID, Integer> getLives() {
		return lives;
	}

	public Map<UUID, Integer> getStreak() {
		return streak;
	}

	public Map<UUID, Integer> getDeaths() {
		return deaths;
	}

	public Map<UUID, Integer> getScores() {
		return scores;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	/**
	 * stop sets this back to true for the next round.
	 */
	public void setWarmup(boolean enabled) {
		this.warmup = enabled;

	}

	public boolean getWarmup() {
		return warmup;
	}

}
