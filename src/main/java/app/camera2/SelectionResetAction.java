package app.camera2;

import app.data.RecentDoc;

/**
 * Both branches do the same thing. They replace selection with a value derived only from this
 * document's id, set flagState to true, and then turn on selection mode through modeState.
 */
public final class SelectionResetAction implements gb.a_2 {
    public final int kind;

    public final RecentDoc document;

    public final q2.v0_2 selection;

    public final q2.v0_2 flagState;

    public final q2.v0_2 modeState;

    public SelectionResetAction(RecentDoc document, q2.v0_2 selection, q2.v0_2 flagState, q2.v0_2 modeState, int kind) {
        this.kind = kind;
        this.document = document;
        this.selection = selection;
        this.flagState = flagState;
        this.modeState = modeState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.selection.setValue(ta.a0_2.e(this.document.id));
                this.flagState.setValue(Boolean.TRUE);
                DocumentsScreensKt.setSelectionMode(this.modeState, true);
                return sa.p_2.a;
            default:
                this.selection.setValue(ta.a0_2.e(this.document.id));
                this.flagState.setValue(Boolean.TRUE);
                DocumentsScreensKt.setSelectionMode(this.modeState, true);
                return sa.p_2.a;
        }
    }
}
