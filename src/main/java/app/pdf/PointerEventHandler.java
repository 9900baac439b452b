/*
 * Pointer input handler with two behaviours selected by kind. Kind 0 runs the m1.c0_2.d detector
 * with four actions that all share the first mutable state, and the reset action also receives the
 * second one. Any other kind runs rb.c0_2.j over a DocumentTask built from the pointer scope and
 * the two stored objects. The suspension marker is returned unchanged so the caller suspends; any
 * other outcome becomes sa.p_2.a.
 */
package app.pdf;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerEventHandler implements PointerInputEventHandler {
    public final Object first;
    public final Object second;
    public final int kind;

    public PointerEventHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(y3.x_2 pointerScope, wa.c_2 continuation) {
        switch (this.kind) {
            case 0:
                q2.v0_2 mutableState = (q2.v0_2) this.first;
                Object coroutineSingletons = xa.a_2.COROUTINE_SUSPENDED;
                Object dragResult = m1.c0_2.d(pointerScope, new ValueUpdateAction(3, mutableState), new StateResetAction(2, mutableState, (q2.v0_2) this.second), new SetStateAction(1, mutableState), new ContentLambda(2, mutableState), continuation);
                // Any result other than the suspension marker is replaced with sa.p_2.a, so the
                // following check only lets the marker through.
                if (dragResult != coroutineSingletons) {
                    dragResult = sa.p_2.a;
                }
                if (dragResult == coroutineSingletons) {
                    return dragResult;
                }
                return sa.p_2.a;
            default:
                Object taskResult = rb.c0_2.j(new app.data.DocumentTask(pointerScope, (z1.l0) this.first, (k2.y0_2) this.second, null, 3), continuation);
                if (taskResult != xa.a_2.COROUTINE_SUSPENDED) {
                    return sa.p_2.a;
                }
                return taskResult;
        }
    }
}
