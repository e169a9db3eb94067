/*
 * Counts down the main game once per run, refreshing the action bar and scoreboard. At zero it
 * shows every player the winner title and starts RestartTimer, and it stops early once the arena
 * is marked ended.
 */
package jalnorel.balloonsfight.Runnables;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Main;
import jalnorel.balloonsfight.Utils.Messages;

public class GameTimer extends BukkitRunnable {
    private Arena arena;
    private int timer;
    private Main plugin;

    public GameTimer(Main plugin, Arena arena){
        this.arena = arena;
        this.plugin = plugin;
        // The count is copied into this int field, so it runs down independently of the arena's
        // own value.
        this.timer = arena.getTimeLeft();
    }


    @Override
    public void run() {
        if (arena.getGameEnded()){
            cancel();
        } else if (timer > 0){
            timer -=1;
            arena.getActionBar();
            arena.updateScoreboard(timer);
        } else {
            cancel();
            arena.getPlayers().forEach(uuid -> {
                Player player = Bukkit.getPlayer(uuid);

                String noWinner = StringUtils.replace(Messages.ARENA_NOWINNER.getMessage(), "&", "§");
                // The winner is the first entry of getTops; when that slot is null, the no-winner
                // message fills %winner% instead.
                String title = StringUtils.replaceEach(Messages.ARENA_WIN_TITLE.getMessage(), new String[]{"&", "%winner%"}, new String[]{"§", arena.getTops()[0] == null ? noWinner : arena.getTops()[0].getName()});
                String subtitle = StringUtils.replaceEach(Messages.ARENA_WIN_SUBTITLE.getMessage(), new String[]{"&", "%winner%"}, new String[]{"§", arena.getTops()[0] == null ? noWinner : arena.getTops()[0].getName()});
                // The title has no fades and stays for the restart time minus two.
                plugin.getServerVersion().sendTitle(player, title, subtitle, 0, arena.getRestartTimer()-2, 0);
            });
            RestartTimer restartTimer = new RestartTimer(arena);
            // Runs every 20 ticks with no initial delay.
            restartTimer.runTaskTimer(plugin, 0L, 20L);
        }
    }
}
