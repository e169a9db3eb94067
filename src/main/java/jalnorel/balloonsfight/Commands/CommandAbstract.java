/*
 * Base for every subcommand. The dispatcher checks requiredArg, onlyPlayer and correctArg first,
 * then calls executeCommand with the subcommand name already removed from the arguments.
 */
package jalnorel.balloonsfight.Commands;

import org.bukkit.command.CommandSender;

import jalnorel.balloonsfight.Main;

public abstract class CommandAbstract {
    protected Main plugin;

    public CommandAbstract(Main plugin) {
        this.plugin = plugin;
    }

    public abstract void executeCommand(String[] args, CommandSender sender);

    public abstract String correctArg();

    public abstract boolean onlyPlayer();

    public abstract int requiredArg();
}
