/*
 * Binds one RecentDoc to a single MutableState. Depending on kind, it either toggles the
 * document's id in a Set held by that state or stores the document itself in the state.
 */
package app.camera2;

import app.data.RecentDoc;

import java.util.Set;

public final class SelectionToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final RecentDoc document;

    public final androidx.compose.runtime.MutableState state;

    public SelectionToggleAction(RecentDoc document, androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.document = document;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // What the state must hold depends on kind. Kinds 0 and 3 cast the value to Set and throw
        // ClassCastException if it holds anything else. Kinds 1, 2, 4 and above simply overwrite
        // the value with the document.
        switch (this.kind) {
            case 0:
                // Adds the document id to the set, or removes it when already present.
                androidx.compose.runtime.MutableState mutableState = this.state;
                Set set = (Set) mutableState.getValue();
                String str = this.document.getId();
                // SetsKt.minus and plus build a new Set instead of changing the old one. For
                // example, {a, b} with id b becomes {a}, and with id c it becomes {a, b, c}.
                mutableState.setValue(set.contains(str) ? kotlin.collections.SetsKt.minus((Set) mutableState.getValue(), str) : kotlin.collections.SetsKt.plus((Set) mutableState.getValue(), str));
                return kotlin.Unit.INSTANCE;
            case 1:
                this.state.setValue(this.document);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.state.setValue(this.document);
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.MutableState mutableState2 = this.state;
                Set set2 = (Set) mutableState2.getValue();
                String str2 = this.document.getId();
                mutableState2.setValue(set2.contains(str2) ? kotlin.collections.SetsKt.minus((Set) mutableState2.getValue(), str2) : kotlin.collections.SetsKt.plus((Set) mutableState2.getValue(), str2));
                return kotlin.Unit.INSTANCE;
            case 4:
                this.state.setValue(this.document);
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setValue(this.document);
                return kotlin.Unit.INSTANCE;
        }
    }
}
