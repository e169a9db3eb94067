/*
 * Handles /balloonsfight remove <name> for admins. If the arena exists, an asynchronous task
 * erases its "Arena.<name>" section from the arena file and saves it, and the arena is also
 * dropped from ArenaManager's list so it is gone at once in memory.
 */
package jalnorel.balloonsfight.Commands.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class RemoveCommand extends CommandAbstract {
    public RemoveCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {
        Player player = (Player) sender;
        if (player.hasPermission("balloonsfight.admin")) {
            if (ArenaManager.getArenaByName(args[0]) != null) {
                // Setting the section to null removes the whole Arena.<name> entry; it runs async
                // like the other file writes.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        plugin.getArenaFile().getConfig().set("Arena." + args[0], null);
                        plugin.getArenaFile().save();
                    }
                }.runTaskAsynchronously(plugin);
                for (byte b = 0; b < 50; b++) {
                    player.sendMessage("");
                }
                player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7The arena has been removed successfully.");
                // The name is looked up again, and the match is removed from the list that
                // getArenas returns.
                ArenaManager.getArenas().remove(ArenaManager.getArenaByName(args[0]));
            } else {
                player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cArena "+args[0]+" does not exist!");
            }
        }
    }

    @Override
    public String correctArg() {
        return "/balloonsfight remove <name>";
    }

    @Override
    public boolean onlyPlayer() {
        // the sender is cast to Player in executeCommand
        return true;
    }

    @Override
    public int requiredArg() {
        return 1;
    }
}
