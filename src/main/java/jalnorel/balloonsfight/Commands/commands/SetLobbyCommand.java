/*
 * Records the lobby location as the first step of an arena setup, taking the admin's current
 * position. It acts only when the admin has a setup entry at step 0 whose type is LIVES. It then
 * moves the step to 1 so the spectator command can follow, and tells the admin what to do next.
 */
package jalnorel.balloonsfight.Commands.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import jalnorel.balloonsfight.Arena.ArenaSetup;
import jalnorel.balloonsfight.Arena.ArenaType;
import jalnorel.balloonsfight.Commands.CommandAbstract;
import jalnorel.balloonsfight.Main;

public class SetLobbyCommand extends CommandAbstract {
    public SetLobbyCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public String correctArg() {
        return "/balloonsfight setlobby";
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
                // Any other step or type leaves the setup unchanged and sends no message, so
                // repeating the command after it succeeds does nothing.
                if(setup.getStep()==0 && setup.getType() == ArenaType.LIVES) {
                    // Fifty blank lines clear the visible chat before the instructions.
                    for(byte b=0;b<50;b++) {
                        p.sendMessage("");
                    }
                    // Moving to step 1 is what lets setspectator accept its next call.
                    setup.addStep();
                    // The location is the player's position when the command runs, including which
                    // way they face.
                    setup.setLobby(p.getLocation());
                    p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Lobby location has been set succesfully.");
                    p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7Now you have to set the spectator location");
                    p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §7use §c/balloonsfight setspectator§7.");
                }
            }else{
                // Reached only when the permission check passed but no setup entry exists for this
                // player's UUID.
                p.sendMessage("§8§l▐ §6§lBalloonsFight §8§l▐ §cYou are not doing an arena!");
            }
        }
    }
}
