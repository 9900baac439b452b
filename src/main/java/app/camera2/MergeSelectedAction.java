/*
 * Gathers the listed documents that are both selected and of kind DocKind.PDF. When at least two
 * qualify, it leaves selection mode, clears the selected ids, and launches a coroutine in the
 * stored scope that hands them to PdfTaskCoroutine.mergeDocuments with the three callbacks, the
 * context and the store.
 */
package app.camera2;

import app.data.DocKind;
import app.data.DocumentStore;
import app.data.RecentDoc;
import app.pdf2.PdfTaskCoroutine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class MergeSelectedAction implements kotlin.jvm.functions.Function0 {
    public final DocumentStore store;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ArrayList items;
    public final kotlin.jvm.functions.Function1 onBusy;
    public final kotlin.jvm.functions.Function1 onMessage;
    public final kotlin.jvm.functions.Function1 onOpen;
    public final Context context;
    public final androidx.compose.runtime.MutableState selectedIds;
    public final androidx.compose.runtime.MutableState selectionMode;

    public MergeSelectedAction(ArrayList items, androidx.compose.runtime.MutableState selectedIds, androidx.compose.runtime.MutableState selectionMode, kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function1 onBusy, Context context, DocumentStore store, kotlin.jvm.functions.Function1 onMessage, kotlin.jvm.functions.Function1 onOpen) {
        this.items = items;
        this.selectedIds = selectedIds;
        this.selectionMode = selectionMode;
        this.scope = scope;
        this.onBusy = onBusy;
        this.context = context;
        this.store = store;
        this.onMessage = onMessage;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke() {
        // arrayList is filled in the order of items, not selection order, so the merge receives
        // the qualifying documents in list order.
        ArrayList arrayList = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            RecentDoc next = (RecentDoc) it.next();
            if (((Set) this.selectedIds.getValue()).contains(next.getId()) && next.getKind() == DocKind.PDF) {
                arrayList.add(next);
            }
        }
        // With fewer than two qualifying PDFs nothing changes: selection mode and the selected ids
        // stay as they were. For example, one PDF and two images selected give a list of size 1
        // and no merge.
        if (arrayList.size() >= 2) {
            // Selection is cleared before the coroutine is launched, so the merge works from
            // arrayList, not from selectedIds, which is already empty by then.
            this.selectionMode.setValue(Boolean.FALSE);
            this.selectedIds.setValue(kotlin.collections.SetsKt.emptySet());
            if (arrayList.size() >= 2) {
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) (scope, continuation) -> new PdfTaskCoroutine().mergeDocuments(this.onBusy, arrayList, this.context, this.store, this.onMessage, this.onOpen, (kotlin.coroutines.Continuation) continuation));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
