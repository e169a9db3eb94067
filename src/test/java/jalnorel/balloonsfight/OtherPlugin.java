/*
 * Bukkit plugin the tests use to act on BalloonsFight from outside: it listens for join and win
 * events and sets their cancelled flag from a set of event names, and its command either adds a
 * name to that set or prints every BalloonsFightAPI statistic for a player.
 */
package jalnorel.balloonsfight;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import jalnorel.balloonsfight.Api.BalloonsFightAPI;
import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Events.GameArenaWinEvent;
import jalnorel.balloonsfight.Events.GamePlayerJoinEvent;

/**
 * Another plug-in, installed beside BalloonsFight in its own jar (StandIn): `other cancel <event>` cancels each such
 * event from then on, `other <player>` prints what BalloonsFightAPI says of the player.
 */
public class OtherPlugin extends JavaPlugin implements Listener, CommandExecutor {
    private final Set<String> cancelled = new HashSet<>();

    @Override
    public void onEnable() {
        // The plugin is both its own listener and the executor of other, which must be declared in
        // its plugin.yml for getCommand to find it.
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("other").setExecutor(this);
    }

    @EventHandler
    public void onJoin(GamePlayerJoinEvent event) {
        // The flag is written on every event, so a name not in the set writes false.
        event.setCancelled(cancelled.contains("GamePlayerJoinEvent"));
    }

    @EventHandler
    public void onWin(GameArenaWinEvent event) {
        event.setCancelled(cancelled.contains("GameArenaWinEvent"));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args[0].equals("cancel")) {
            // Adding a name already present returns false, which Bukkit answers with the command's
            // usage text.
            return cancelled.add(args[1]);
        }
        Player player = Bukkit.getPlayer(args[0]);
        Arena arena = BalloonsFightAPI.getArena(player);
        sender.sendMessage(args[0] + ": arena " + (arena == null ? null : arena.getName()) + ", kills " + BalloonsFightAPI.getKills(player)
                + ", deaths " + BalloonsFightAPI.getDeaths(player) + ", played " + BalloonsFightAPI.getPlayed(player) + ", wins "
                + BalloonsFightAPI.getWins(player) + ", arrows fired " + BalloonsFightAPI.getArrowFired(player) + ", arrows hit "
                + BalloonsFightAPI.getArrowHit(player) + ", balloons popped " + BalloonsFightAPI.getBalloonsPopped(player));
        return true;
    }
}
