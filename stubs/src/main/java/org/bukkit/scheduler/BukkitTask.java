// Stand-in for the Bukkit API: a task the server's scheduler runs on its ticks.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long dueTick;
    private boolean cancelled;

    public BukkitTask(Runnable task, long dueTick, long period) {
        this.task = task;
        this.dueTick = dueTick;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the task when it is due at this tick, and says whether it is done for good. */
    public boolean runIfDue(long tick) {
        if (!cancelled && tick == dueTick) {
            task.run();
            dueTick += period;
            cancelled |= period <= 0;
        }
        return cancelled;
    }
}
