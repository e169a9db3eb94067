/*
 * Finishes an arena setup for an admin whose setup entry has reached step 3 or later. An
 * asynchronous task writes the arena's settings under "Arena.<name>" in the arena file and then
 * saves it. When the type is LIVES, a live Arena is also added to ArenaManager. Finally the
 * player's setup entry is dropped. The Arena is built from the setup in memory, so it is
 * registered without waiting for the file save.
 */
package jalnorel.balloonsfight.Commands.commands;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Arena.ArenaSetup;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class SaveCommand extends CommandAbstract {
    public SaveCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public String correctArg() {
        return "/balloonsfight save";
    }

    @Override
    public boolean onlyPlayer() {
        return true;
    }

    @Override
    public int requiredArg() {
        return 0;
    }

    @Override
    public void executeCommand(String[] args, CommandSender sender) {
        Player p = (Player) sender;
        // Senders without the admin permission get no reply at all.
        if(p.hasPermission("balloonsfight.admin")) {
            if(plugin.getSetup().containsKey(p.getUniqueId())) {
                ArenaSetup setup = plugin.getSetup().get(p.getUniqueId());
                // Step 3 or later means the setup has passed the lobby step (0 to 1) and the
                // spectator step (1 to 2). Below that, the command changes nothing and prints
                // nothing.
                if(setup.getStep()>=3) {
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            // Keys are built from the arena name, so an arena named Sky gets
                            // Arena.Sky.Min, Arena.Sky.Max and so on. Saving a setup under an
                            // existing name overwrites those keys.
                            plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".Min", setup.getMin());
                            plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".Max", setup.getMax());
                            // The timers are fixed defaults, not values from the setup: 10 for
                            // restart and lobby, 7 for warmup and 300 for the game.
                            plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".RestartTimer", 10);
                            plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".LobbyTimer", 10);
                            plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".WarmupTimer", 7);
                            plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".GameTimer", 300);
                            plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".Type", setup.getType().toString());
                            // Only the LIVES type gets a Lives entry, and it is fixed at 5.
                            switch (setup.getType()) {
                                case LIVES:
                                    plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".Lives", 5);
                            }
                            plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".Lobby", setup.getLobby());
                            plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".Spectator", setup.getSpectator());
                            // Spawns are stored under their list index in the order they were
                            // added, so three spawns become Spawn.0, Spawn.1 and Spawn.2.
                            for (int i = 0; i < setup.getSpawns().size(); i++) {
                                Location loc = setup.getSpawns().get(i);
                                plugin.getArenaFile().getConfig().set("Arena." + setup.getName() + ".Spawn." + i, loc);
                            }
                            // Nothing reaches disk until this save; the set calls above only
                            // change the in-memory configuration.
                            plugin.getArenaFile().save();
                        }
                    }.runTaskAsynchronously(plugin);
                    // The Arena is built from the setup's fields, not read back from the file.
                    switch (setup.getType()) {
                        case LIVES:
                            ArenaManager.getArenas().add(new Arena(plugin, setup.getName(), setup.getMin(), setup.getMax(), 300, 5, 10, setup.getLobby(), setup.getSpectator(), setup.getSpawns(), setup.getType(), 5, 10));
                    }
                    // Fifty empty lines push earlier chat out of view before the confirmation.
                    for(byte i=0;i<50;i++) {
                        p.sendMessage("");
                    }
                    p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7The arena has been created successfully");
                    p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7You could join the arena by using");
                    p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §c/balloonsfight join "+setup.getName()+" §7to join the arena.");
                    // Removing the entry ends setup mode, so a later save by this player reports
                    // that no arena is being made.
                    plugin.getSetup().remove(p.getUniqueId());
                }
            }else{
                p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cYou are not doing an arena!");
            }
        }
    }
}
