/*
 * Carries the arena whose game is ending to Bukkit listeners. Any listener may cancel it, and
 * handlers registered with ignoreCancelled, like the balloon cleanup, are then skipped.
 */
package jalnorel.balloonsfight.Events;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import jalnorel.balloonsfight.Arena.Arena;

public class GameArenaEndEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Arena arena;
    private boolean cancelled;

    public GameArenaEndEvent(Arena arena) {
        this.arena = arena;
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

    /**
     * Bukkit looks this static method up by reflection when a listener registers.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
