/*
 * Handles /balloonsfight join <name>. It looks up the arena by name and hands the player to
 * Arena.addPlayer, or sends the configured not-found message with the prefix. Capacity and
 * game-state rules are left to Arena.
 */
package jalnorel.balloonsfight.Commands.commands;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;
import jalnorel.balloonsfight.Utils.Messages;

public class JoinCommand extends CommandAbstract {
    public JoinCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {
        Player player = (Player) sender;
        // args[0] is the arena name, since the dispatcher has already removed "join".
        if (ArenaManager.getArenaByName(args[0]) != null) {
            Arena arena = ArenaManager.getArenaByName(args[0]);
            arena.addPlayer(player);
        } else {
            // The prefix and message come from the Messages config, with '&' colour codes turned
            // into '§' before sending.
            String message = StringUtils.replace(Messages.PREFIX.getMessage()+Messages.ARENA_NOTEXISTS.getMessage(), "&", "§");
            player.sendMessage(message);
        }
    }

    @Override
    public String correctArg() {
        return "/balloonsfight join <name>";
    }

    @Override
    public boolean onlyPlayer() {
        return true;
    }

    @Override
    public int requiredArg() {
        return 1;
    }
}
