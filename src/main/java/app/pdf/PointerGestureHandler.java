/*
 * Runs one of two pointer gesture routines, chosen by which constructor was used. The first
 * constructor sets kind 0 and hands a PointerSession, built from the Function2 handler, the view
 * model and both states, to m1.u2_2.d. The second sets kind 1 and hands a DispatchedPointer,
 * combining a DragSession on primaryState with a StateSetterLambda on secondaryState, to
 * rb.c0_2.j. Both paths return the suspension marker unchanged or Unit.
 */
package app.pdf;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.camera2.StateSetterLambda;
import app.gesture.DragSession;
import gb.Function2;
import q2.MutableState;
import rb.CoroutineScope;
import sa.Unit;
import wa.Continuation;
import xa.CoroutineSingletons;
import y3.PointerInputScope;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final int kind;
    /**
     * Holds a Function2 when kind is 0 and a CoroutineScope when kind is 1.
     */
    public final Object handler;
    /**
     * Holds a PageEditViewModel when kind is 0 and an o1.j_2 when kind is 1; each constructor
     * stores the matching types, so the casts in invoke never mismatch.
     */
    public final Object source;
    public final MutableState primaryState;
    public final MutableState secondaryState;

    public PointerGestureHandler(Function2 handler, PageEditViewModel source, MutableState primaryState, MutableState secondaryState) {
        this.kind = 0;
        this.handler = handler;
        this.source = source;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        int kind = this.kind;
        Object source = this.source;
        Object handler = this.handler;
        Object unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // The trailing null is the last PointerSession constructor argument; both
                // MutableState fields are passed in the order they were given to the constructor.
                Object detect = m1.u2_2.d(scope, new PointerSession((Function2) handler, (PageEditViewModel) source, this.primaryState, this.secondaryState, null), continuation);
                if (detect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return detect;
                }
                return unit;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) handler;
                o1.j_2 interactionSource = (o1.j_2) source;
                DragSession onPress = new DragSession(coroutineScope, this.primaryState, interactionSource, null);
                // StateSetterLambda is built with kind 12 over secondaryState, while DragSession
                // receives the scope, primaryState and the interaction source.
                StateSetterLambda onTap = new StateSetterLambda(12, this.secondaryState);
                m1.k0_2 noPressGesture = m1.t2_2.a;
                m1.m1_2 pressScope = new m1.m1_2(scope);
                Object detect2 = rb.c0_2.j(new DispatchedPointer(scope, onPress, onTap, pressScope, null), continuation);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (detect2 != suspended) {
                    detect2 = unit;
                }
                // Either way, the result is the suspension marker or Unit; no other value leaves
                // this branch.
                return detect2 == suspended ? detect2 : unit;
            }
        }
    }

    public PointerGestureHandler(CoroutineScope handler, MutableState primaryState, o1.j_2 source, MutableState secondaryState) {
        // Unlike the other constructor, this one takes primaryState before source, but the fields
        // end up with the same meanings per kind.
        this.kind = 1;
        this.handler = handler;
        this.primaryState = primaryState;
        this.source = source;
        this.secondaryState = secondaryState;
    }
}
