package app.camera2;

import app.data.DocFolder;
import app.data.RecentDoc;

/**
 * The type of payload depends on kind. Kinds 0 and 1 cast it to RecentDoc, and any other kind
 * casts it to DocFolder. A mismatch throws ClassCastException when invoke runs, not at
 * construction.
 */
public final class LoadDocumentAction implements gb.a_2 {
    public final int kind;

    public final Object payload;

    public final q2.v0_2 firstState;

    public final q2.v0_2 secondState;

    public LoadDocumentAction(Object payload, q2.v0_2 firstState, q2.v0_2 secondState, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DocumentsScreensKt.setPanelOpen(this.firstState, false);
                this.secondState.setValue((RecentDoc) this.payload);
                return sa.p_2.a;
            case 1:
                DocumentsScreensKt.setPanelOpen(this.firstState, false);
                this.secondState.setValue((RecentDoc) this.payload);
                return sa.p_2.a;
            default:
                // Here firstState receives the folder id and secondState is the dialog flag, the
                // reverse of the other kinds.
                this.firstState.setValue(((DocFolder) this.payload).id);
                DocumentsScreensKt.setDialogOpen(this.secondState, false);
                return sa.p_2.a;
        }
    }
}
