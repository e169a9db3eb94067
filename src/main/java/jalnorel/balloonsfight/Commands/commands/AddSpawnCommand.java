/*
 * Handles /balloonsfight addspawn during arena setup. For an admin with a setup open, it records
 * the current location as a spawn while the setup is at step 2 and under its maximum spawns. Once
 * the spawn count equals the maximum, it advances the step and tells the admin to save the arena.
 */
package jalnorel.balloonsfight.Commands.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Arena.ArenaSetup;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class AddSpawnCommand extends CommandAbstract {
    public AddSpawnCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {
        Player player = (Player) sender;
        if (player.hasPermission("balloonsfight.admin")) {
            // Setups are keyed by the player's UUID, so only the admin who ran create can add
            // spawns to that setup.
            if (plugin.getSetup().containsKey(player.getUniqueId())) {
                ArenaSetup setup = plugin.getSetup().get(player.getUniqueId());
                // Step 2 is the spawn-collection stage; at any other step no spawn is added.
                if (setup.getStep() == 2) {
                    // The maximum player count doubles as the number of spawns needed: with max 8,
                    // the eighth call adds the last spawn.
                    if (setup.getSpawns().size() < setup.getMax()) {
                        // Fifty blank lines push older chat out of view so the next message stands
                        // alone.
                        for (byte b = 0; b < 50; b++) {
                            player.sendMessage("");
                        }
                        setup.addSpawn(player.getLocation());
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7The spawn has been added succesfully §e(§6"+setup.getSpawns().size()+"/"+setup.getMax()+"§e)");
                    }
                }
                // This check runs after the add, so the call that adds the final spawn also
                // advances the step and shows the save hint in the same call.
                if (setup.getSpawns().size() == setup.getMax()) {
                    for (byte b = 0; b < 50; b++) {
                        player.sendMessage("");
                    }
                    setup.addStep();
                    player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7You have reached the maximum player spawns");
                    player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7You have to save the arena, use");
                    player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §c/balloonsfight save §7to save the arena.");
                }
            }
        }
    }


    @Override
    public String correctArg() {
        return "/balloonsfight addspawn";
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
