/*
 * Runnable base that carries a task's mutable scheduled time and whether it is blocking.
 * Subclasses supply run.
 */
package app.dispatch;

public abstract class ScheduledTask implements Runnable {
    public long scheduledTime;
    public boolean blocking;

    public ScheduledTask(long scheduledTime, boolean blocking) {
        this.scheduledTime = scheduledTime;
        this.blocking = blocking;
    }
}
