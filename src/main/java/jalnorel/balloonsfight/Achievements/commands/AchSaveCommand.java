/*
 * Final setup stage. Once a setup has reached step 3 and holds at least one reward, it is written
 * to the achievement file on an asynchronous task and added at once to the manager's in-memory
 * list. The player's setup entry is then removed. Both copies get the permission node
 * "balloonsfight.ach.<id>" and the same fixed default lore, so the file and the list describe the
 * same achievement.
 */
package jalnorel.balloonsfight.Achievements.commands;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Achievements.AchievementSetup;
import jalnorel.balloonsfight.Achievements.Achievements;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class AchSaveCommand extends CommandAbstract {

    public AchSaveCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {

        Player player = (Player) sender;


        if (player.hasPermission("balloonsfight.admin")) {

            if (plugin.getAchievementSetup().containsKey(player.getUniqueId())) {

                AchievementSetup setup = plugin.getAchievementSetup().get(player.getUniqueId());
                // At any other step the command does nothing.
                if (setup.getStep() == 3) {


                    // An empty rewards list blocks saving and leaves the setup in place, so
                    // rewards can still be added.
                    if (setup.getRewards().isEmpty()) {

                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7You can't save this achievement because");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7you have not added any rewards!");

                        return;
                    }

                    // The task captures setup directly, so removing it from the map below does not
                    // change what is written. For id 5 the keys are "Achievements.5.Name",
                    // "Achievements.5.Permission" and so on, the same paths AchievementManager
                    // reads.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            plugin.getAchievementFile().getConfig().set("Achievements." + setup.getId() + ".Name", setup.getName());
                            plugin.getAchievementFile().getConfig().set("Achievements." + setup.getId() + ".Permission", "balloonsfight.ach." + setup.getId());
                            plugin.getAchievementFile().getConfig().set("Achievements." + setup.getId() + ".Amount", setup.getAmount());
                            plugin.getAchievementFile().getConfig().set("Achievements." + setup.getId() + ".Type", setup.getType().toString());
                            plugin.getAchievementFile().getConfig().set("Achievements." + setup.getId() + ".Rewards", setup.getRewards());

                            // Kept identical to the lists passed to the in-memory Achievements
                            // below; changing one without the other makes the file and the running
                            // list disagree.
                            plugin.getAchievementFile().getConfig().set("Achievements." + setup.getId() + ".Unlocked_lore", new String[]{"&ahey", "&atest", "&ca default unlocked lore"});
                            plugin.getAchievementFile().getConfig().set("Achievements." + setup.getId() + ".Locked_lore", new String[]{"&ahey", "&atest", "&ba default locked lore"});

                            plugin.getAchievementFile().save();
                        }
                    }.runTaskAsynchronously(plugin);

                    // Added on the calling thread without waiting for the file write, so
                    // getAchievement finds the id at once and achcreate refuses it.
                    plugin.getAchievementManager().getAchievementsList()
                            .add(new Achievements(setup.getId(), setup.getName(), setup.getAmount(), "balloonsfight.ach." + setup.getId(),
                                    setup.getRewards(), Arrays.asList("&ahey", "&atest", "&ca default unlocked lore"),
                                    Arrays.asList("&ahey", "&atest", "&ba default locked lore"), setup.getType()));


                    plugin.getAchievementSetup().remove(player.getUniqueId());



                    for (byte b = 0; b < 50; b++) {
                        player.sendMessage("");
                    }
                    player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Achievement has been added successfully.");


                }





            }



        }

    }

    @Override
    public String correctArg() {
        return "/balloonsfight achsave";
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
