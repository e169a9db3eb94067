/*
 * Runs the warmup countdown after players are placed. Creating it marks the arena INGAME, and each
 * run while the count is positive shows that count's configured title and refreshes the action
 * bar. At zero it ends warmup and gives every player a sword from config, an unbreakable bow and
 * one arrow, then starts GameTimer. It cancels itself once the arena is marked ended.
 */
package jalnorel.balloonsfight.Runnables;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Arena.GameState;
import jalnorel.balloonsfight.Main;
import jalnorel.balloonsfight.Utils.BuildItem;
import jalnorel.balloonsfight.Utils.Messages;

public class WarmupTimer extends BukkitRunnable {
    private Arena arena;
    private int timer;
    private Main plugin;

    public WarmupTimer(Main plugin, Arena arena) {
        this.plugin = plugin;
        this.arena = arena;
        this.timer = arena.getWarmupTimer();
        this.arena.setState(GameState.INGAME);
    }

    @Override
    public void run() {
        if (arena.getGameEnded()){
            cancel();
        } else if (timer > 0) {
            // Only counts 5 to 1 have titles, e.g. a warmup of 7 gives two silent runs, five
            // titled runs, then the weapon run.
            switch (timer){
                case 5:
                    String warmupTitle5 = StringUtils.replace(Messages.ARENA_WARMUP_TITLE5.getMessage(), "&", "§");
                    String warmupSubtitle5 = StringUtils.replace(Messages.ARENA_WARMUP_SUBTITLE5.getMessage(), "&", "§");
                    arena.getPlayers().forEach(uuid -> {
                        Player player = Bukkit.getPlayer(uuid);
                        // Counts 5 to 2 show their title with stay 2 and no fades, while count 1
                        // below uses stay 1.
                        plugin.getServerVersion().sendTitle(player, warmupTitle5, warmupSubtitle5, 0, 2, 0);
                    });
                    break;
                case 4:
                    String warmupTitle4 = StringUtils.replace(Messages.ARENA_WARMUP_TITLE4.getMessage(), "&", "§");
                    String warmupSubtitle4 = StringUtils.replace(Messages.ARENA_WARMUP_SUBTITLE4.getMessage(), "&", "§");
                    arena.getPlayers().forEach(uuid -> {
                        Player player = Bukkit.getPlayer(uuid);
                        plugin.getServerVersion().sendTitle(player, warmupTitle4, warmupSubtitle4, 0, 2, 0);
                    });
                    break;
                case 3:
                    String warmupTitle3 = StringUtils.replace(Messages.ARENA_WARMUP_TITLE3.getMessage(), "&", "§");
                    String warmupSubtitle3 = StringUtils.replace(Messages.ARENA_WARMUP_SUBTITLE3.getMessage(), "&", "§");
                    arena.getPlayers().forEach(uuid -> {
                        Player player = Bukkit.getPlayer(uuid);
                        plugin.getServerVersion().sendTitle(player, warmupTitle3, warmupSubtitle3, 0, 2, 0);
                    });
                    break;
                case 2:
                    String warmupTitle2 = StringUtils.replace(Messages.ARENA_WARMUP_TITLE2.getMessage(), "&", "§");
                    String warmupSubtitle2 = StringUtils.replace(Messages.ARENA_WARMUP_SUBTITLE2.getMessage(), "&", "§");
                    arena.getPlayers().forEach(uuid -> {
                        Player player = Bukkit.getPlayer(uuid);
                        plugin.getServerVersion().sendTitle(player, warmupTitle2, warmupSubtitle2, 0, 2, 0);
                    });
                    break;
                case 1:
                    String warmupTitle = StringUtils.replace(Messages.ARENA_WARMUP_TITLE1.getMessage(), "&", "§");
                    String warmupSubtitle = StringUtils.replace(Messages.ARENA_WARMUP_SUBTITLE1.getMessage(), "&", "§");
                    arena.getPlayers().forEach(uuid -> {
                        Player player = Bukkit.getPlayer(uuid);
                        plugin.getServerVersion().sendTitle(player, warmupTitle, warmupSubtitle, 0, 1, 0);
                    });
                    break;
            }
            // The decrement comes after the switch, so each title matches the count at the start
            // of the run.
            timer -= 1;
            arena.getActionBar();
        } else {
            cancel();
            arena.setWarmup(false);
            arena.getPlayers().forEach(uuid -> {
                Player player = Bukkit.getPlayer(uuid);
                // Material.valueOf needs the config value to match an enum constant name exactly;
                // otherwise it throws IllegalArgumentException out of run after cancel, so
                // GameTimer is never started.
                player.getInventory().addItem(new BuildItem(Material.valueOf(plugin.getConfig().getString("Items.Sword.Material")), 1, (short) 0)
                        .setUnbreakable()
                        .parse());
                player.getInventory().addItem(new BuildItem(Material.BOW, 1, (short) 0)
                        .setUnbreakable()
                        .parse());
                // A plain ItemStack of ARROW has an amount of 1.
                player.getInventory().addItem(new ItemStack(Material.ARROW));
            });
            GameTimer gameTimer = new GameTimer(plugin, arena);
            // GameTimer starts at once and runs every 20 ticks.
            gameTimer.runTaskTimer(plugin, 0L, 20L);
        }
    }
}
