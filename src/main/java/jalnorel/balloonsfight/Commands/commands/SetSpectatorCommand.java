/*
 * Records the spectator location as the second setup step, taken from where the admin stands. It
 * acts only on a setup entry at step 1, which setlobby produces. It then moves the entry to step 2
 * and points the admin to adding spawns.
 */
package jalnorel.balloonsfight.Commands.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Arena.ArenaSetup;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class SetSpectatorCommand extends CommandAbstract {
    public SetSpectatorCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public String correctArg() {
        return "/balloonsfight setspectator";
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
        if(p.hasPermission("balloonsfight.admin")) {
            if(plugin.getSetup().containsKey(p.getUniqueId())) {
                ArenaSetup setup = plugin.getSetup().get(p.getUniqueId());
                // There is no type check here, unlike setlobby. A setup at any other step is left
                // untouched and gets no message.
                if(setup.getStep()==1) {
                    for(byte b=0;b<50;b++) {
                        p.sendMessage("");
                    }
                    // Step 2 marks the lobby and spectator as done; save still needs the setup to
                    // reach step 3.
                    setup.addStep();
                    // The location is held in memory only and is written to the arena file under
                    // Spectator when save runs.
                    setup.setSpectator(p.getLocation());
                    p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Spectator location has been set succesfully.");
                    p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Now you have to add player spawn locations");
                    p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7use §c/balloonsfight addspawn§7.");
                }
            }else{
                // Reached when the admin passed the permission check but has no setup entry under
                // their UUID.
                p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cYou are not doing an arena!");
            }
        }
    }
}
