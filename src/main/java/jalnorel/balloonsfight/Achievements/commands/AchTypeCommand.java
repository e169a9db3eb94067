/*
 * First setup stage. For a pending setup still at step 0, the single argument is matched against
 * AchievementType and stored on the setup, and the step moves to 1. The player is then told to use
 * achamount. An unknown type prints the list of valid names and leaves the step unchanged.
 */
package jalnorel.balloonsfight.Achievements.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Achievements.AchievementSetup;
import jalnorel.balloonsfight.Achievements.AchievementType;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class AchTypeCommand extends CommandAbstract {

    public AchTypeCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {

        Player player = (Player) sender;

        if (player.hasPermission("balloonsfight.admin")) {

            if (plugin.getAchievementSetup().containsKey(player.getUniqueId())) {
                AchievementSetup setup = plugin.getAchievementSetup().get(player.getUniqueId());

                // Once the type is set, repeating the command does nothing.
                if (setup.getStep() == 0) {
                    try {
                        // The chat is cleared before parsing, so the list of valid types also
                        // appears on a cleared screen.
                        for (byte b = 0; b < 50; b++) {
                            player.sendMessage("");
                        }
                        // Upper-casing lets "kills" or "Kills" match KILLS. Anything else makes
                        // valueOf throw IllegalArgumentException before setType and addStep run.
                        AchievementType type = AchievementType.valueOf(args[0].toUpperCase());

                        setup.setType(type);
                        setup.addStep();

                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Achievement type has been set successfully.");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Now you have to set the achievement amount");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7for the players to exceed to get the");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7achievement, use §e/balloonsfight achamount <amount>§7.");
                    } catch (IllegalArgumentException e) {
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Achievement types: §6KILLS§7, §6DEATHS§7, §6ARROWHIT§7, §6ARROWFIRED");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7§6WINS§7, §6PLAYED");
                    }
                }
            }
        }

    }

    @Override
    public String correctArg() {
        return "/balloonsfight achtype";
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
