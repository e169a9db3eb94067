/*
 * Runs the pre-game countdown: creating it marks the arena STARTING, and each run shows the
 * remaining count in every player's level bar. At zero it moves everyone to a spawn, gives
 * balloons, clears inventories, sets the in-game scoreboard and sends LIVES arenas their info
 * lines, then starts WarmupTimer.
 */
package jalnorel.balloonsfight.Runnables;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Arena.GameState;
import jalnorel.balloonsfight.Main;
import jalnorel.balloonsfight.Utils.CreateBalloons;
import jalnorel.balloonsfight.Utils.Messages;
import jalnorel.balloonsfight.Utils.Utils;

public class LobbyTimer extends BukkitRunnable {

    private Main plugin;
    private Arena arena;
    private int timer;

    public LobbyTimer(Main plugin, Arena arena){
        this.plugin = plugin;
        this.arena = arena;
        this.arena.setState(GameState.STARTING);
        this.timer = arena.getTimer();
    }
    @Override
    public void run() {
        // This check comes before the countdown, so once exactly one player remains the timer
        // resets that player's level to 0 and cancels itself.
        if (arena.getPlayers().size() == 1){
            arena.getPlayers().forEach(uuid -> {
                Player player = Bukkit.getPlayer(uuid);
                player.setLevel(0);
            });
            cancel();
        } else
            if (timer > 0){
            // Decrementing first means the level shows the count after this run, e.g. 10 shows 9.
            timer -= 1;
            arena.getPlayers().forEach(uuid -> {
                Player player = Bukkit.getPlayer(uuid);
                player.setLevel(this.timer);
            });
        } else {
            cancel();
            arena.getPlayers().forEach(uuid -> {
                Player player = Bukkit.getPlayer(uuid);
                // The spawn is picked by the player's position in the player list, so the arena
                // needs at least as many spawns as players.
                Location location = arena.getSpawns().get(arena.getPlayers().indexOf(uuid));
                // The chunk is loaded first so the teleport lands in a loaded chunk.
                location.getChunk().load(true);
                player.teleport(location);
                CreateBalloons.createBalloons(player);
                player.getInventory().clear();
                arena.ingameScoreboard(player, arena.getTimeLeft());

                // Only LIVES arenas get the game info lines; every other type sends nothing.
                switch (arena.getType()){
                    case LIVES:
                        for (String message : Messages.ARENA_GAMEINFO_LIVES.getStrings()){
                            String color = StringUtils.replace(message, "&", "§");
                            Utils.sendCenteredMessage(player, color);
                        }
                        break;
                    default:
                        break;
                }
            });
            WarmupTimer warmupTimer = new WarmupTimer(plugin, arena);
            warmupTimer.runTaskTimer(plugin, 0L, 20L);
        }
    }
}
