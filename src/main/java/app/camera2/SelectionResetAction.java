/*
 * Starts a fresh selection from one RecentDoc. Invoking the action replaces the selection state
 * with a set holding only that document's id, then sets two boolean states to TRUE.
 */
package app.camera2;

import app.data.RecentDoc;

public final class SelectionResetAction implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final RecentDoc document;

    public final androidx.compose.runtime.MutableState selection;

    public final androidx.compose.runtime.MutableState flagState;

    public final androidx.compose.runtime.MutableState modeState;

    public SelectionResetAction(RecentDoc document, androidx.compose.runtime.MutableState selection, androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState modeState, int kind) {
        this.kind = kind;
        this.document = document;
        this.selection = selection;
        this.flagState = flagState;
        this.modeState = modeState;
    }

    @Override
    public final Object invoke() {
        // Both branches are the same. Any earlier selection is dropped rather than merged: with
        // {a, b} selected and a document whose id is c, the state becomes {c}.
        switch (this.kind) {
            case 0:
                this.selection.setValue(kotlin.collections.SetsKt.setOf(this.document.getId()));
                // The selection is written first, and only then are flagState and modeState set to
                // TRUE.
                this.flagState.setValue(Boolean.TRUE);
                this.modeState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            default:
                this.selection.setValue(kotlin.collections.SetsKt.setOf(this.document.getId()));
                this.flagState.setValue(Boolean.TRUE);
                this.modeState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
