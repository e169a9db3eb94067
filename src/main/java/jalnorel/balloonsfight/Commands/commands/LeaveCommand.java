/*
 * Runs the leave subcommand for players only, with no required arguments: if some arena lists the
 * player, that arena removes them, and otherwise nothing happens and no reply is sent.
 */
package jalnorel.balloonsfight.Commands.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class LeaveCommand extends CommandAbstract {
    public LeaveCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {
        Player player = (Player) sender;
        // Checking isInArena first means the second lookup cannot return null here.
        if (ArenaManager.isInArena(player)) {
            ArenaManager.getArenaByPlayer(player).removePlayer(player);
        }
    }

    @Override
    public String correctArg() {
        return "/balloonsfight leave";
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
