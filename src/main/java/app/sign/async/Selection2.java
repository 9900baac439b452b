/*
 * Hash-chain entry that holds its key through a weak reference registered with a queue. When the
 * garbage collector reclaims the key, it can enqueue the entry. The entry carries a cached hash, a
 * fixed next link and a value reference that can be replaced.
 */
package app.sign.async;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class Selection2 extends WeakReference implements Entry {

    public Selection2(ReferenceQueue queueForReferenceObject, Object obj, int hash, Entry entry) {
        super(obj, queueForReferenceObject);
        this.state = Values.UNSET;
        this.hash = hash;
        this.next = entry;
    }

    @Override
    public Entry getPreviousInAccessQueue() {
        // This entry type takes no part in access ordering, so all four access-queue getters and
        // setters throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final ValueRef getValue() {
        return this.state;
    }

    @Override
    public void setPreviousInAccessQueue(Entry entry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setValue(ValueRef valueRef) {
        this.state = valueRef;
    }

    @Override
    public Entry getNextInAccessQueue() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Entry getNext() {
        return this.next;
    }

    @Override
    public void setNextInAccessQueue(Entry entry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object getKey() {
        // Returns null once the key has been collected.
        return get();
    }

    @Override
    public final int getHash() {
        return this.hash;
    }

    public volatile ValueRef state;

    public final int hash;

    public final Entry next;
}
