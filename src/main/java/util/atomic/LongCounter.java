/*
 * Holder for a volatile long that UPDATER changes atomically; toString shows the current value.
 */
package util.atomic;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class LongCounter {
    public static final AtomicLongFieldUpdater UPDATER = AtomicLongFieldUpdater.newUpdater(LongCounter.class, "a");
    // Looked up by name by UPDATER.
    public volatile long a;

    @Override
    public String toString() {
        return String.valueOf(this.a);
    }
}
