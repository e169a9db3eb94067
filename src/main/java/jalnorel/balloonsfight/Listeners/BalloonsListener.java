/*
 * Handles hits on balloon armour stands and on players during a running game. For arrows shot by a
 * player, the hitter is taken to be the shooter. The shooter's arena state is stored in the state
 * field and read back through getState. Arrows cannot damage armour stands. A melee hit on a
 * balloon stand lowers the hearts in its name and removes the balloon at zero, and players who
 * still have a balloon take no melee damage.
 */
package jalnorel.balloonsfight.Listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Parrot;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import jalnorel.balloonsfight.Arena.ArenaManager;
import jalnorel.balloonsfight.Arena.GameState;
import jalnorel.balloonsfight.Main;
import jalnorel.balloonsfight.Utils.CreateBalloons;

public class BalloonsListener implements Listener {

	private GameState state;
	private Main plugin;
	
	public BalloonsListener(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e) {
		Entity damaged = e.getEntity();
		Entity hitter = e.getDamager() instanceof Arrow && ((Arrow) e.getDamager()).getShooter() instanceof Player ? (Player) ((Arrow) e.getDamager()).getShooter() : e.getDamager();
		state = hitter instanceof Player && ArenaManager.isInArena((Player) hitter) ? ArenaManager.getArenaByPlayer((Player) hitter).getState() : null;
		if (getState() == GameState.INGAME) {
			if (e.getDamager() instanceof Arrow) {
				if (damaged instanceof ArmorStand) {
					e.setCancelled(true);
				}
			} else {
				if (damaged instanceof ArmorStand) {
					if (damaged.getScoreboardTags().contains("balloon")) {
						if (damaged.getCustomName() != null) {
							// The hearts count is the fourth space-separated word of the custom
							// name set below, lowered by one: "Name's Balloon have 3 ❤" gives 2.
							String heartsnumber = damaged.getCustomName().split(" ")[3];
							int newheart = Integer.parseInt(heartsnumber) - 1;
							for (String tag : e.getEntity().getScoreboardTags()) {
								// The owner's name comes from a tag of the form owner:<name>, and
								// the owner's parrot is re-leashed to them before the name is
								// rewritten.
								if (tag.startsWith("owner:")) {
									Player p = Bukkit.getPlayer(tag.split(":")[1]);
									if (CreateBalloons.balloons.containsKey(p)) {
										Parrot parrot = CreateBalloons.balloons.get(p);
										parrot.setLeashHolder(p);
										damaged.setCustomName(ChatColor.GRAY + "" + ChatColor.BOLD + ((Player) parrot.getLeashHolder()).getDisplayName() + "'s Balloon have" + ChatColor.RED + ChatColor.BOLD + " " + newheart + " ❤");
										// At zero hearts the balloon is removed and the damager
										// gets a balloonspopped stat.
										if (newheart == 0) {							
											if (CreateBalloons.balloons.containsKey(p)) {
												CreateBalloons.removeBalloon(p);
												plugin.getDatabase().addStat((Player) e.getDamager(), "balloonspopped");
											} 
										}
									}
								}
							}
						}
					}
				}

				// A player hit in melee takes damage only once their balloon is gone; until then
				// the hit is cancelled and the hitter is told to pop the balloon.
				if (damaged instanceof Player) {
					if (!CreateBalloons.balloons.containsKey(damaged)) {
						e.setCancelled(false);
					} else {
						e.setCancelled(true);
						e.getDamager().sendMessage(ChatColor.YELLOW + "YOu have to blow this player balloon");
					}
				}
			}
		} 
	}
	public GameState getState() {
		return state;
	}
}
