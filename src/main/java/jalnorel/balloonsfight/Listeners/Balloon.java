/*
 * Bukkit listener that passes each affected player to CreateBalloons.removeBalloon. Each handler
 * runs at MONITOR priority, after the other priorities, and because of ignoreCancelled a cancelled
 * leave, spectator or end event leaves the balloons alone.
 */
package jalnorel.balloonsfight.Listeners;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

import jalnorel.balloonsfight.Events.GameArenaEndEvent;
import jalnorel.balloonsfight.Events.GamePlayerLeaveEvent;
import jalnorel.balloonsfight.Events.GamePlayerSpectatorEvent;
import jalnorel.balloonsfight.Utils.CreateBalloons;

// THE BALLOONS' END: LEAVING, ELIMINATED OR THE GAME IS OVER
public class Balloon implements Listener {

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onLeave(GamePlayerLeaveEvent e) {
		CreateBalloons.removeBalloon(e.getPlayer());
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onSpectator(GamePlayerSpectatorEvent e) {
		CreateBalloons.removeBalloon(e.getPlayer());
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEnd(GameArenaEndEvent e) {
		// Maps each player UUID of the arena through Bukkit.getPlayer, which gives null for a
		// player not online.
		e.getArena().getPlayers().forEach(uuid -> CreateBalloons.removeBalloon(Bukkit.getPlayer(uuid)));
	}
}
