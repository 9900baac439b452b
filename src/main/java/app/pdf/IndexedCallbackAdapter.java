/*
 * One-argument callback that binds a stored index and target and, depending on kind, stores the
 * index with an Offset, inserts a collection into a list, calls a page-cache helper, or schedules
 * prefetch of items starting at the index. Both constructors set the same three fields with kind
 * last; they differ only in argument order.
 */
package app.pdf;

import io.garrania.pdfiumandroid.suspend.PdfPageSuspendCacheBase;

import java.util.Collection;
import java.util.List;

import core.Pair;
import core.Unit;
import functions.ValueCallback;
import geometry.Offset;
import lazygrid.PrefetchSource;
import lazylayout.PrefetchScope;
import lazylist.PrefetchStrategy;
import runtime.MutableState;
import snapshots.Snapshot;
import snapshots.Snapshots;

public final class IndexedCallbackAdapter implements ValueCallback {
    public final int kind;
    public final int index;
    public final Object target;

    public IndexedCallbackAdapter(int i, Object obj, int i2) {
        this.kind = i2;
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    MutableState mutableState = (MutableState) this.target;
                    Offset offset = (Offset) obj;
                    Integer position = this.index;
                    // Kind 0 puts the index and offset together into the state, so index 3 gives
                    // Pair(3, offset).
                    mutableState.setValue(new Pair(position, offset));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Collection collection = (Collection) this.target;
                    // Inserts the stored collection at index and returns addAll's Boolean; by the
                    // List contract an index outside 0..size throws IndexOutOfBoundsException.
                    return ((List) obj).addAll(this.index, collection);
                }
            case 2:
                // Passes the stored cache, the index and the incoming Integer to that class's
                // static helper and returns its result unchanged.
                return PdfPageSuspendCacheBase.a((PdfPageSuspendCacheBase) this.target, this.index, (Integer) obj);
            default:
                {
                    PrefetchSource source = (PrefetchSource) this.target;
                    PrefetchScope scope = (PrefetchScope) obj;
                    PrefetchStrategy strategy = source.strategy;
                    Snapshot snapshot = Snapshots.currentSnapshot();
                    ValueCallback readObserver = snapshot != null ? snapshot.readObserver() : null;
                    Snapshots.restoreNonObservable(snapshot, Snapshots.makeCurrentNonObservable(snapshot), readObserver);
                    strategy.getClass();
                    // An unset count (-1) falls back to two items.
                    int count = scope.count;
                    if (count == -1) {
                        count = 2;
                    }
                    // Schedules consecutive indices: index 5 with count 2 schedules 5 and 6, and a
                    // count of 0 schedules nothing.
                    for (int i = 0; i < count; i++) {
                        scope.schedule(this.index + i);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public IndexedCallbackAdapter(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }
}
