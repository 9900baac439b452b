package app.camera2;

import app.data.DocKind;
import app.data.DocumentStore;
import app.data.RecentDoc;
import app.pdf2.PdfTaskCoroutine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class MergeSelectedAction implements gb.a_2 {
    public final DocumentStore $settings;
    public final rb.a0_2 $scope;
    public final ArrayList items;
    public final gb.c_2 onMerge;
    public final gb.c_2 onSelect;
    public final gb.c_2 onClear;
    public final Context context;
    public final q2.v0_2 selectedIds;
    public final q2.v0_2 selectionMode;

    public MergeSelectedAction(ArrayList items, q2.v0_2 mutableState, q2.v0_2 mutableState2, rb.a0_2 coroutineScope, gb.c_2 function1, Context context, DocumentStore documentStore, gb.c_2 function12, gb.c_2 function13) {
        this.items = items;
        this.selectedIds = mutableState;
        this.selectionMode = mutableState2;
        this.$scope = coroutineScope;
        this.onMerge = function1;
        this.context = context;
        this.$settings = documentStore;
        this.onSelect = function12;
        this.onClear = function13;
    }

    @Override
    public final Object invoke() {
        // The PDF list is rebuilt from the selection at invoke time, so it reflects the selection
        // when clicked, not the count the toolbar drew.
        ArrayList arrayList = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            RecentDoc next = (RecentDoc) it.next();
            if (((Set) this.selectedIds.getValue()).contains(next.id) && next.kind == DocKind.PDF) {
                arrayList.add(next);
            }
        }
        // With fewer than two selected PDFs nothing happens: the selection stays and no task
        // starts.
        if (arrayList.size() >= 2) {
            // The selection is cleared before the task starts. arrayList is a new list built
            // above, so clearing the selection does not empty what the task receives.
            DocumentsScreensKt.resetSelection(this.selectionMode, this.selectedIds);
            if (arrayList.size() >= 2) {
                rb.c0_2.w(this.$scope, null, null, new PdfTaskCoroutine(this.onMerge, arrayList, this.context, this.$settings, this.onSelect, this.onClear, null), 3);
            }
        }
        return sa.p_2.a;
    }
}
