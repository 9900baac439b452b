/*
 * Holder for one volatile reference with an atomic compare-and-set through UPDATER.
 */
package util.atomic;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceCell {
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(ReferenceCell.class, Object.class, "a");
    // Looked up by name by UPDATER.
    public volatile Object a;

    public boolean compareAndSet(Object expect, Object update) {
        Object obj;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // A failed swap is retried while the field still holds expect by identity, so false is
        // returned only after a different value has been seen.
        do {
            atomicReferenceFieldUpdater = UPDATER;
            if (atomicReferenceFieldUpdater.compareAndSet(this, expect, update)) {
                return true;
            }
            obj = atomicReferenceFieldUpdater.get(this);
        } while (obj == expect);
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(this.a);
    }
}
