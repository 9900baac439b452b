/*
 * Suspending pointer handler that picks one detector from the mode's ordinal. Ordinals 0, 4 and 5
 * run m1.t2_2.d with a tap action that receives, respectively, the hit areas with onRegionTap,
 * onTap, or onAltTap. Ordinal 1 runs m1.u2_2.d with a MoveGestureBlock whose start and move
 * actions share the anchor and offset states with viewModel and pageIndex. Ordinals 2 and 3 run
 * m1.c0_2.d with actions over the drag states or the path state, and their end actions receive
 * viewModel and pageIndex. A suspension result is returned as is, and an ordinal above 5 throws.
 */
package app.pdf;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.ArrayList;

import taps.RegionTapAction;

// Per-page pointer input handler that picks the gesture detector for the active AccessMode.
public final class PointerGestureHandler2 implements PointerInputEventHandler {
    public final AccessMode mode;
    public final rb.a0_2 scope;
    public final PageEditViewModel viewModel;
    public final int pageIndex;
    /**
     * Each state group is read by only one mode: anchor and offset by ordinal 1, drag start and
     * drag offset by ordinal 2, and path by ordinal 3.
     */
    public final q2.v0_2 anchorState;
    public final q2.v0_2 offsetState;
    public final q2.v0_2 dragStartState;
    public final q2.v0_2 dragOffsetState;
    public final q2.v0_2 pathState;
    public final gb.c_2 onTap;
    public final gb.c_2 onAltTap;
    /**
     * Read only by ordinal 0, where RegionTapAction receives it together with onRegionTap.
     */
    public final ArrayList hitAreas;
    public final gb.c_2 onRegionTap;

    public PointerGestureHandler2(AccessMode mode, rb.a0_2 scope,
                                  PageEditViewModel viewModel, int pageIndex, q2.v0_2 anchorState,
                                  q2.v0_2 offsetState, q2.v0_2 dragStartState, q2.v0_2 dragOffsetState,
                                  q2.v0_2 pathState, gb.c_2 onTap,
                                  gb.c_2 onAltTap,
                                  ArrayList hitAreas, gb.c_2 onRegionTap) {
        this.mode = mode;
        this.scope = scope;
        this.viewModel = viewModel;
        this.pageIndex = pageIndex;
        this.anchorState = anchorState;
        this.offsetState = offsetState;
        this.dragStartState = dragStartState;
        this.dragOffsetState = dragOffsetState;
        this.pathState = pathState;
        this.onTap = onTap;
        this.onAltTap = onAltTap;
        this.hitAreas = hitAreas;
        this.onRegionTap = onRegionTap;
    }

    @Override
    public final Object invoke(y3.x_2 pointerScope, wa.c_2 continuation) {
        // Each case returns this marker directly when its detector suspends; otherwise it breaks
        // out to the final return.
        Object coroutineSingletons = xa.a_2.COROUTINE_SUSPENDED;
        switch (this.mode.ordinal()) {
            case 0: {
                Object result = m1.t2_2.d(pointerScope, null, null, null,
                        new RegionTapAction(pointerScope, this.hitAreas, this.onRegionTap, 1), continuation, 7);
                if (result == coroutineSingletons) {
                    return result;
                }
                break;
            }
            case 1: {
                MoveStartAction onStart = new MoveStartAction(this.pageIndex, this.viewModel, this.anchorState,
                        this.offsetState, this.scope, pointerScope);
                // onEnd and onCancel are two separate n2.c_2 instances built with the same
                // argument, 25.
                n2.c_2 onEnd = new n2.c_2(25);
                n2.c_2 onCancel = new n2.c_2(25);
                MoveAction onMove = new MoveAction(this.pageIndex, this.viewModel, this.anchorState,
                        this.offsetState, this.scope, pointerScope);
                float threshold = m1.c0_2.a;
                Object result = m1.u2_2.d(pointerScope, new MoveGestureBlock(onStart, onEnd, onCancel, onMove, null),
                        continuation);
                if (result == coroutineSingletons) {
                    return result;
                }
                break;
            }
            case 2: {
                // Uses the same detector as PointerEventHandler kind 0, but here the start, reset
                // and final actions work on the drag start and drag offset states, and
                // PageMoveEndAction also gets viewModel and pageIndex.
                Object result = m1.c0_2.d(pointerScope, new DragStartAction(1, this.dragStartState, this.dragOffsetState),
                        new PageMoveEndAction(pointerScope, this.viewModel, this.pageIndex, this.dragStartState,
                                this.dragOffsetState),
                        new StateResetAction(1, this.dragStartState, this.dragOffsetState),
                        new ContentLambda(0, this.dragOffsetState), continuation);
                if (result == coroutineSingletons) {
                    return result;
                }
                break;
            }
            case 3: {
                // All four actions share pathState; only PageDragEndAction also receives viewModel
                // and pageIndex.
                Object result = m1.c0_2.d(pointerScope, new ValueUpdateAction(2, this.pathState),
                        new PageDragEndAction(pointerScope, this.viewModel, this.pageIndex, this.pathState),
                        new SetStateAction(0, this.pathState), new ContentLambda(1, this.pathState), continuation);
                if (result == coroutineSingletons) {
                    return result;
                }
                break;
            }
            case 4: {
                Object result = m1.t2_2.d(pointerScope, null, null, null,
                        new PageTapAction(pointerScope, this.onTap, 0), continuation, 7);
                if (result == coroutineSingletons) {
                    return result;
                }
                break;
            }
            case 5: {
                // Same as ordinal 4 except that taps go to onAltTap and PageTapAction is built
                // with variant 1.
                Object result = m1.t2_2.d(pointerScope, null, null, null,
                        new PageTapAction(pointerScope, this.onAltTap, 1), continuation, 7);
                if (result == coroutineSingletons) {
                    return result;
                }
                break;
            }
            default:
                // An ordinal above 5 throws i7.a_2 instead of falling through to the final return.
                throw new i7.a_2(0);
        }
        return sa.p_2.a;
    }
}
