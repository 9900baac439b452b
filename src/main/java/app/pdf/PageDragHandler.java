/*
 * Runs a pointer-input handler for the item at index in items. It builds four callbacks that share
 * the dragStart and dragOffset states, bundles them in a PlanZoomSync and passes that, with the
 * scope and continuation, to m1.u2_2.d. The handler suspends while that call suspends; otherwise
 * it finishes with sa.p_2.a.
 */
package app.pdf;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PageDragHandler implements PointerInputEventHandler {

    public final c3.t_2 items;
    public final int index;
    public final q2.v0_2 dragStart;
    public final q2.v0_2 dragOffset;
    public final float width;
    public final float height;

    public PageDragHandler(c3.t_2 items, int index, q2.v0_2 dragStart,
                           q2.v0_2 dragOffset, float width, float height) {
        this.items = items;
        this.index = index;
        this.dragStart = dragStart;
        this.dragOffset = dragOffset;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(y3.x_2 scope, wa.c_2 continuation) {
        // SignatureDragHandler is the only callback that also gets the scope and the width and
        // height.
        ColorIndexCallback colorIndexCallback = new ColorIndexCallback(this.items,
                this.index, this.dragStart, this.dragOffset);
        // These two PageStateReset objects wrap the same two states and differ only in the variant
        // number, 0 or 1.
        PageStateReset firstReset = new PageStateReset(0,
                this.dragStart, this.dragOffset);
        PageStateReset secondReset = new PageStateReset(1,
                this.dragStart, this.dragOffset);
        SignatureDragHandler signatureDragHandler = new SignatureDragHandler(this.items,
                this.index, scope, this.width, this.height, this.dragOffset, this.dragStart);
        float dragThreshold = m1.c0_2.a;
        Object drag = m1.u2_2.d(scope, new PlanZoomSync(colorIndexCallback,
                firstReset, secondReset, signatureDragHandler, null), continuation);
        xa.a_2 suspended = xa.a_2.COROUTINE_SUSPENDED;
        sa.p_2 unit = sa.p_2.a;
        // Any result that is not suspended collapses to sa.p_2.a. Callers therefore only ever see
        // COROUTINE_SUSPENDED or that value, never the inner call's own result.
        if (drag != suspended) {
            drag = unit;
        }
        if (drag == suspended) {
            return drag;
        }
        return unit;
    }
}
