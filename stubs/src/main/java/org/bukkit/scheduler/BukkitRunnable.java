/* Stand-in (stubs/) for the Bukkit API of Spigot 1.16.5: only what BalloonsFight calls. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }

    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
        return task = Bukkit.getScheduler().runTaskAsynchronously(plugin, this);
    }

    public synchronized void cancel() {
        // Before any scheduling, task is null, so this throws a NullPointerException, unlike
        // Bukkit, which throws an IllegalStateException.
        task.cancel();
    }
}
