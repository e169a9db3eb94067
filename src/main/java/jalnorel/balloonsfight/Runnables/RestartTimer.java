/*
 * Marks the arena ended on creation, waits the restart time one run at a time, then stops the
 * arena.
 */
package jalnorel.balloonsfight.Runnables;

import org.bukkit.scheduler.BukkitRunnable;

import jalnorel.balloonsfight.Arena.Arena;
import jalnorel.balloonsfight.Arena.GameState;

public class RestartTimer extends BukkitRunnable {

    private Arena arena;
    private int timer;

    public RestartTimer(Arena arena) {
        this.arena = arena;
        this.timer = arena.getRestartTimer();
        this.arena.setState(GameState.END);
        // Running GameTimer and WarmupTimer instances see this flag and cancel on their next run.
        this.arena.setGameEnded(true);
    }

    @Override
    public void run() {
        if (this.timer > 0) {
            timer -= 1;
        } else {
            cancel();
            arena.stop();
        }
    }
}
