/*
 * Second setup stage: an admin with a pending setup sends one numeric argument. It becomes the
 * achievement's target amount, and the step moves from 1 to 2. The player is then prompted to type
 * the name in chat.
 */
package jalnorel.balloonsfight.Achievements.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Achievements.AchievementSetup;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class AchAmountCommand extends CommandAbstract {

    public AchAmountCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {

        Player player = (Player) sender;

        if (player.hasPermission("balloonsfight.admin")) {

            if (plugin.getAchievementSetup().containsKey(player.getUniqueId())) {

                try {
                    AchievementSetup setup = plugin.getAchievementSetup().get(player.getUniqueId());
                    // Outside step 1 the command does nothing and sends no message.
                    if (setup.getStep() == 1) {
                        // A non-numeric argument makes parseInt throw before addStep, so the step
                        // stays at 1 and the catch below asks for a number; for example, "ten"
                        // fails and "10" sets amount 10.
                        setup.setAmount(Integer.parseInt(args[0]));
                        setup.addStep();

                        // Fifty empty lines push earlier chat out of view.
                        for (byte b = 0; b < 50; b++) {
                            player.sendMessage("");
                        }
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Achievement amount has been set successfully.");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Now you have to set the achievement");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7name, write the name of the achievement");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7in the chat.");
                    }


                } catch (Exception e) {
                    player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Use a number for the amount!");
                }

            }

        }

    }

    @Override
    public String correctArg() {
        return "/balloonsfight achamount";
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
