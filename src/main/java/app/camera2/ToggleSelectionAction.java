/*
 * Adds a document's id to, or removes it from, a SnapshotStateList of ids, based on an index fixed
 * at construction. A non-negative index removes the id and a negative one adds it.
 */
package app.camera2;

import app.data.RecentDoc;

public final class ToggleSelectionAction implements kotlin.jvm.functions.Function0 {
    public final int index;

    public final androidx.compose.runtime.snapshots.SnapshotStateList selectedIds;

    public final RecentDoc doc;

    public ToggleSelectionAction(int index, androidx.compose.runtime.snapshots.SnapshotStateList selectedIds, RecentDoc doc) {
        this.index = index;
        this.selectedIds = selectedIds;
        this.doc = doc;
    }

    @Override
    public final Object invoke() {
        // For example, index -1 appends the id and index 0 removes it. Because the target is a
        // List, add appends even when the id is already present, and repeated calls repeat the
        // same operation.
        if (this.index >= 0) {
            this.selectedIds.remove(this.doc.getId());
        } else {
            this.selectedIds.add(this.doc.getId());
        }
        return kotlin.Unit.INSTANCE;
    }
}
