/*
 * Carries a player and the arena they are joining to Bukkit listeners, which can read both and
 * cancel the event; the cancelled flag starts false and only setCancelled changes it.
 */
package jalnorel.balloonsfight.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import jalnorel.balloonsfight.Arena.Arena;

public class GamePlayerJoinEvent extends Event implements Cancellable {

    /**
     * One list for the whole class: getHandlers on any instance and the static getHandlerList give
     * the same object.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Arena arena;
    private boolean cancelled;

    public GamePlayerJoinEvent(Player player, Arena arena) {
        this.player = player;
        this.arena = arena;
    }

    public Player getPlayer() {
        return player;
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
