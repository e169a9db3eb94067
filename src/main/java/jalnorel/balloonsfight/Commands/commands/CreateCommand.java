/*
 * Handles /balloonsfight create <name> <min> <max> <type>. It begins an ArenaSetup for the calling
 * admin once the main lobby exists, the admin has no unfinished setup, the name is unused, min and
 * max parse as integers and the type is lives. The setup is stored under the player's UUID for the
 * later setup commands.
 */
package jalnorel.balloonsfight.Commands.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Arena.ArenaSetup;
import jalnorel.balloonsfight.Arena.ArenaType;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class CreateCommand extends CommandAbstract {
    public CreateCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {
        Player player = (Player) sender;
        if (player.hasPermission("balloonsfight.admin")) {
            // The main lobby must be set first with setmainlobby; until then no setup is started.
            if (plugin.getLobby() == null) {
                for (int i = 0; i < 50; i++) {
                    player.sendMessage("");
                }
                player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7You have to set the main lobby");
                player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7before creating an arena, use");
                player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7write §e/balloonsfight setmainlobby");
                return;
            }
            // Each admin may have only one setup in progress, since the map holds one entry per
            // UUID.
            if (!plugin.getSetup().containsKey(player.getUniqueId())) {
                // The name is checked only against loaded arenas, not against other admins' open
                // setups.
                if (ArenaManager.getArenaByName(args[0]) == null) {
                    // Both parses are only validity checks; an input such as "two" ends the
                    // command with an error before any setup exists.
                    try {
                        Integer.parseInt(args[1]);
                    } catch (Exception e) {
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cUse a number!");
                        return;
                    }
                    try {
                        Integer.parseInt(args[2]);
                    } catch (Exception e) {
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cUse a number!");
                        return;
                    }
                    // Matching "lives" without regard to case first means valueOf always gets
                    // "LIVES" and cannot throw here.
                    if (args[3].equalsIgnoreCase("lives")) {
                        ArenaType type = ArenaType.valueOf(args[3].toUpperCase());
                        // For "create Sky 2 8 lives" this stores ArenaSetup("Sky", 2, 8, LIVES)
                        // with its step at 0.
                        plugin.getSetup().put(player.getUniqueId(), new ArenaSetup(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]), type));
                        for (int j = 0; j < 50; j++) {
                            player.sendMessage("");
                        }
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7An arena "+args[0]+" §7has been created");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7and is ready to setup! To set lobby location");
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7write §e/balloonsfight setlobby §7to set the lobby location.");

                    } else {
                        player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cUnknown arena type!, Available types: §6Lives");
                    }
                } else {
                    player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cArena " + args[0] + " already created!");
                }
            } else {
                player.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cYou have to finish the setup first.");
            }
        }
    }

    @Override
    public String correctArg() {
        return "/balloonsfight create <name> <min> <max> <type>";
    }

    @Override
    public boolean onlyPlayer() {
        return true;
    }

    @Override
    public int requiredArg() {
        return 4;
    }
}
