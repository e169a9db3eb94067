/*
 * Carries an arena to Bukkit listeners when its state changes; it holds neither the old nor the
 * new state and, not being Cancellable, cannot be stopped by a listener.
 */
package jalnorel.balloonsfight.Events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import jalnorel.balloonsfight.Arena.Arena;

public class GameStateChangeEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Arena arena;

    public GameStateChangeEvent(Arena arena) {
        this.arena = arena;
    }

    public Arena getArena() {
        return arena;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
