/*
 * Dispatches on kind to one of three composables, each given the same stored action, callback and
 * composer. Kind 0 goes to renderConfirmDialog, kind 1 to ShowConfirmDialog and every other value
 * to notesPanel.
 */
package app.pdf;

import app.camera2.DocumentsScreensKt;

public final class PageToolbarLambda implements gb.e_2 {
    public final int kind;
    public final gb.a_2 action;
    public final gb.c_2 callback;

    public PageToolbarLambda(gb.a_2 action, gb.c_2 callback, int changedFlags, int kind) {
        this.kind = kind;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        q2.r_2 composer = (q2.r_2) p1;
        ((Integer) p2).getClass();
        switch (kind) {
            case 0:
                {
                    int changed = q2.s_2.I(7);
                    FormComposables.renderConfirmDialog(action, callback, composer, changed);
                    break;
                }
            case 1:
                {
                    int changed = q2.s_2.I(7);
                    DocumentToolsKt.ShowConfirmDialog(action, callback, composer, changed);
                    break;
                }
            default:
                {
                    int changed = q2.s_2.I(7);
                    DocumentsScreensKt.notesPanel(action, callback, composer, changed);
                    break;
                }
        }
        return sa.p_2.a;
    }
}
