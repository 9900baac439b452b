/*
 * Counter whose int field is changed atomically through UPDATER.
 */
package util.atomic;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class RefCounter {
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(RefCounter.class, "a");
    // Looked up by name by UPDATER.
    public volatile int a;

    public int decrement() {
        // Returns the new value, so a count of 1 decrements to 0.
        return UPDATER.decrementAndGet(this);
    }

    @Override
    public String toString() {
        return String.valueOf(this.a);
    }
}
