/*
 * Applies one markdown edit to the editor text when a toolbar button is pressed, chosen by kind.
 * Headings and list items get a prefix inserted at the cursor; bold, italic and code get a pair of
 * markers around the selection. The two stacks and both states are passed straight to the
 * DocumentScreens helper along with the markers.
 */
package app.editor;

import camera.internal.t_2;

import q2.v0_2;

public final class MarkdownInsertAction implements gb.a_2 {
    public final int kind;
    public final t_2 source;
    public final t_2 target;
    public final v0_2 selectionState;
    public final v0_2 textState;

    public MarkdownInsertAction(t_2 source, t_2 target, v0_2 selectionState, v0_2 textState, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.selectionState = selectionState;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        int currentKind = this.kind;
        v0_2 textState = this.textState;
        t_2 target = this.target;
        v0_2 selectionState = this.selectionState;
        t_2 source = this.source;
        switch (currentKind) {
            case 0:
                DocumentScreens.insertTextAtCursor(source, target, selectionState, textState, "## ");
                break;
            case 1:
                DocumentScreens.wrapSelection(source, target, selectionState, textState, "**", "**");
                break;
            case 2:
                DocumentScreens.wrapSelection(source, target, selectionState, textState, "_", "_");
                break;
            case 3:
                DocumentScreens.insertTextAtCursor(source, target, selectionState, textState, "- ");
                break;
            // Every kind other than 0 to 3 lands here and wraps in backticks; the toolbar uses 4.
            default:
                DocumentScreens.wrapSelection(source, target, selectionState, textState, "`", "`");
                break;
        }
        return sa.p_2.a;
    }
}
