package app.camera2;

import app.data.RecentDoc;

public final class ToggleSelectionAction implements gb.a_2 {
    public final int index;

    public final c3.t_2 selectedIds;

    public final RecentDoc doc;

    public ToggleSelectionAction(int index, c3.t_2 selectedIds, RecentDoc doc) {
        this.index = index;
        this.selectedIds = selectedIds;
        this.doc = doc;
    }

    @Override
    public final Object invoke() {
        // A non-negative index removes doc.id and a negative one adds it. index is fixed at
        // construction, so -1, for example, always adds.
        if (this.index >= 0) {
            this.selectedIds.remove(this.doc.id);
        } else {
            this.selectedIds.add(this.doc.id);
        }
        return sa.p_2.a;
    }
}
