/*
 * Handles /balloonsfight setmainlobby for admins. It writes the player's location under the
 * "Lobby" key in the arena file and saves it in an asynchronous task, then confirms in chat.
 * CreateCommand will not start a setup until a main lobby exists.
 */
package jalnorel.balloonsfight.Commands.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class MainLobbyCommand extends CommandAbstract {
    public MainLobbyCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {
        Player player = (Player) sender;
        if (player.hasPermission("balloonsfight.admin")) {
            // The config write and file save run on a Bukkit async task, off the main server
            // thread, so the confirmation below is sent before the save ends.
            new BukkitRunnable() {
                @Override
                public void run() {
                    // "Lobby" is the config key this command writes the location under.
                    plugin.getArenaFile().getConfig().set("Lobby", player.getLocation());
                    plugin.getArenaFile().save();
                }
            }.runTaskAsynchronously(plugin);
            for (byte b = 0; b < 50; b++) {
                player.sendMessage("");
            }
            player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Main lobby has been set successfully!");
        }
    }

    @Override
    public String correctArg() {
        return "/balloonsfight setmainlobby";
    }

    @Override
    public boolean onlyPlayer() {
        return true;
    }

    @Override
    public int requiredArg() {
        return 0;
    }
}
