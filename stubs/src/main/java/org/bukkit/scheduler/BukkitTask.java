// Stand-in of the Bukkit server API (not Bukkit itself): a task that runs on a server tick, once or repeatedly.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable runnable;
    private final long period;
    private long nextRun;
    private boolean cancelled;

    BukkitTask(Runnable runnable, long nextRun, long period) {
        this.runnable = runnable;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Runs the task if it is due at this tick; returns false once it will not run again. */
    boolean tick(long currentTick) {
        if (!cancelled && currentTick >= nextRun) {
            runnable.run();
            if (period > 0) {
                nextRun = currentTick + period;
            } else {
                cancelled = true;
            }
        }
        return !cancelled;
    }
}
