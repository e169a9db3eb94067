/*
 * Starts an achievement setup. An admin with no setup in progress gives a numeric id. If no loaded
 * achievement has that id, a fresh AchievementSetup is stored under the player's UUID in the
 * plugin's setup map. The achtype, achamount and achsave commands later find it there by the same
 * UUID.
 */
package jalnorel.balloonsfight.Achievements.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Achievements.AchievementSetup;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class AchCreateCommand extends CommandAbstract {

    public AchCreateCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {

        Player player = (Player) sender;

        if (player.hasPermission("balloonsfight.admin")) {


            // Only one setup per player is allowed; while one is pending, a second achcreate is
            // refused.
            if (!plugin.getAchievementSetup().containsKey(player.getUniqueId())) {


                try {

                    // Both this check and the put below parse args[0]. A non-number like "abc"
                    // throws here, so nothing is stored and the catch reports it. Only ids already
                    // in the manager's list count as taken, including ones saved during this run.
                    if (plugin.getAchievementManager().getAchievement(Integer.parseInt(args[0])) == null) {
                        for (byte b = 0; b < 50; b++) {
                            player.sendMessage("");
                        }
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7An achievement §7has been created");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7and is ready to setup! To set the achievement");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7type, use §e/balloonsfight achtype <type>.");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Achievement types: §6KILLS§7, §6DEATHS§7, §6ARROWHIT§7, §6ARROWFIRED§7, §6WINS§7, §6PLAYED");


                        plugin.getAchievementSetup().put(player.getUniqueId(), new AchievementSetup(Integer.parseInt(args[0])));

                    } else {

                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7This achievement already exists");
                    }

                } catch (NumberFormatException e) {
                    player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Use a number for the ID!");
                }

            } else {

                player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cYou are already doing an achievement");

            }
        }

    }

    @Override
    public String correctArg() {
        return "/balloonsfight achcreate <id>";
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
