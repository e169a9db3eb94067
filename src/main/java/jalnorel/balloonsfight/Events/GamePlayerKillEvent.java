/*
 * Carries a kill in an arena to Bukkit listeners: the player who died, the player who killed them
 * and the arena, all fixed at construction; listeners may cancel it through setCancelled.
 */
package jalnorel.balloonsfight.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import jalnorel.balloonsfight.Arena.Arena;

public class GamePlayerKillEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player died;
    private final Player killer;
    private final Arena arena;
    private boolean cancelled;

    /**
     * The victim comes first and the killer second; swapped arguments would make getKiller return
     * the player who died.
     */
    public GamePlayerKillEvent(Player died, Player killer, Arena arena) {
        this.died = died;
        this.killer = killer;
        this.arena = arena;
    }

    public Player getDied() {
        return died;
    }

    public Player getKiller() {
        return killer;
    }

    public Arena getArena() {
        return arena;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
