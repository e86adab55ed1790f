// Stand-in of the Bukkit server API (not Bukkit itself): tasks run only when the server is ticked (20 ticks a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period));
    }

    private BukkitTask schedule(Runnable task, long delay, long period) {
        // A delay of 0 runs on the next tick, as in Bukkit.
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** Advances one tick and runs every task due, including ones scheduled by tasks run earlier. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.tick(currentTick)) {
                tasks.remove(task);
            }
        }
    }
}
