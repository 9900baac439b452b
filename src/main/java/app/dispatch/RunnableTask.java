/*
 * Scheduled task that wraps a plain Runnable. run delegates to it, and toString shows the wrapped
 * class name, its hex address, the scheduled time and the blocking mode.
 */
package app.dispatch;

import coroutines.CoroutineHelpers;

import app.pdf2.MessageFormatter;

public final class RunnableTask extends ScheduledTask {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long scheduledTime, boolean blocking) {
        super(scheduledTime, blocking);
        this.block = runnable;
    }

    @Override
    public final void run() {
        this.block.run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Task[");
        Runnable runnable = this.block;
        sb.append(runnable.getClass().getSimpleName() + '@' + CoroutineHelpers.hexAddress(runnable));
        sb.append(", " + this.scheduledTime + ", ");
        // For example, a non-blocking task at time 42 wrapping a Foo prints as Task[Foo@<hex>, 42,
        // Non-blocking].
        return MessageFormatter.finish(sb, this.blocking ? "Blocking" : "Non-blocking", ']');
    }
}
