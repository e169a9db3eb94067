/*
 * Dispatches the /balloonsfight command. With no arguments it sends help text, with the admin list
 * for senders holding balloonsfight.admin. Otherwise it matches the first argument, ignoring case,
 * against the registered subcommands, checks the argument count and whether the sender must be a
 * player, strips the subcommand name and runs the handler. Every path returns true, so Bukkit
 * never prints its own usage message.
 */
package jalnorel.balloonsfight.Commands;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Achievements.commands.AchAmountCommand;
import jalnorel.balloonsfight.Achievements.commands.AchCreateCommand;
import jalnorel.balloonsfight.Achievements.commands.AchSaveCommand;
import jalnorel.balloonsfight.Achievements.commands.AchTypeCommand;
import jalnorel.balloonsfight.Commands.commands.AddSpawnCommand;
import jalnorel.balloonsfight.Commands.commands.CreateCommand;
import jalnorel.balloonsfight.Commands.commands.JoinCommand;
import jalnorel.balloonsfight.Commands.commands.LeaveCommand;
import jalnorel.balloonsfight.Commands.commands.MainLobbyCommand;
import jalnorel.balloonsfight.Commands.commands.RemoveCommand;
import jalnorel.balloonsfight.Commands.commands.SaveCommand;
import jalnorel.balloonsfight.Commands.commands.SetLobbyCommand;
import jalnorel.balloonsfight.Commands.commands.SetSpectatorCommand;
import jalnorel.balloonsfight.Main;
import jalnorel.balloonsfight.Utils.Messages;

public class Commands implements CommandExecutor {
    /**
     * Maps a lowercase subcommand name to its handler; the names are fixed in the constructor.
     */
    private Map<String, CommandAbstract > commandAbstractMap = new HashMap<>();
    private Main plugin;

    public Commands(Main plugin) {
        this.plugin = plugin;
        commandAbstractMap.put("create", new CreateCommand(plugin));
        commandAbstractMap.put("remove", new RemoveCommand(plugin));
        commandAbstractMap.put("addspawn", new AddSpawnCommand(plugin));
        commandAbstractMap.put("setlobby", new SetLobbyCommand(plugin));
        commandAbstractMap.put("setspectator", new SetSpectatorCommand(plugin));
        commandAbstractMap.put("setmainlobby", new MainLobbyCommand(plugin));
        commandAbstractMap.put("join", new JoinCommand(plugin));
        commandAbstractMap.put("leave", new LeaveCommand(plugin));
        commandAbstractMap.put("save", new SaveCommand(plugin));
        commandAbstractMap.put("achcreate", new AchCreateCommand(plugin));
        commandAbstractMap.put("achsave", new AchSaveCommand(plugin));
        commandAbstractMap.put("achtype", new AchTypeCommand(plugin));
        commandAbstractMap.put("achamount", new AchAmountCommand(plugin));
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Help lines are read from the Messages config, and each '&' is turned into '§' so the
        // colour codes take effect.
        if (args.length == 0) {
            if (commandSender.hasPermission("balloonsfight.admin")) {
                for (String line : Messages.COMMAND_PERMISSIONHELP.getStrings()) {
                    String message = StringUtils.replace(line, "&", "§");
                    commandSender.sendMessage(message);
                }
            } else {
                for (String line : Messages.COMMAND_HELP.getStrings()) {
                    String message = StringUtils.replace(line, "&", "§");
                    commandSender.sendMessage(message);
                }
            }
            return true;
        }
        String subCommand = args[0];
        boolean found = false;
        // Keys are scanned with equalsIgnoreCase, so "JOIN" and "join" both reach JoinCommand.
        for (String cmdAlias : commandAbstractMap.keySet()) {
            if (!cmdAlias.equalsIgnoreCase(subCommand)) continue;
            int argsCount = args.length - 1;
            boolean isSenderPlayer = commandSender instanceof Player;
            CommandAbstract cmd = commandAbstractMap.get(cmdAlias);
            // The count must equal requiredArg exactly. For "/balloonsfight join Sky", args is
            // ["join","Sky"], argsCount is 1, and JoinCommand requires 1, so it passes; both more
            // and fewer arguments get the usage line.
            if (argsCount > cmd.requiredArg()) {
                commandSender.sendMessage(
                        "§8§l▐ §6§lBalloonsFight §8§l▐ §cCorrect usage: §e" + cmd.correctArg());
                return true;
            }
            if (argsCount < cmd.requiredArg()) {
                commandSender.sendMessage(
                        "§8§l▐ §6§lBalloonsFight §8§l▐ §cCorrect usage: §e" + cmd.correctArg());
                return true;
            }
            // This runs before any handler, so handlers that cast the sender to Player can rely on
            // the cast.
            if (!isSenderPlayer && cmd.onlyPlayer()) {
                commandSender.sendMessage("§cYou need to be a player");
                return true;
            }
            // The handler gets the arguments without the subcommand name: ["join","Sky"] becomes
            // ["Sky"], so handlers index their own arguments from 0.
            args = move(args);
            cmd.executeCommand(args, commandSender);
            found = true;
            break;
        }
        // Reached only when no key matched the first argument.
        if (!found) {
            commandSender.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cUnknown command");
        }
        return true;
    }

    /**
     * Copies args[1..] into a new array one shorter; with a single argument it returns an empty
     * array.
     */
    private String[] move(String[] args) {
        String[] result = new String[args.length - 1];
        for (int i = 1; i < args.length; i++) {
            result[i - 1] = args[i];
        }
        return result;
    }
}
