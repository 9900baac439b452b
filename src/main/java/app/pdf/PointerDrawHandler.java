/*
 * Starts drag detection for a page of the given width and height. It wraps onDrag in a
 * DragScaleHandler with those same dimensions and passes it to m1.c0_2.d, alongside an a0.e_2 and
 * two b3.e_2 handlers.
 */
package app.pdf;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import gb.Function2;
import sa.Unit;
import wa.Continuation;
import xa.CoroutineSingletons;
import y3.PointerInputScope;

public final class PointerDrawHandler implements PointerInputEventHandler {
    public final float width;
    public final float height;
    public final Function2 onDrag;

    public PointerDrawHandler(float width, float height, Function2 onDrag) {
        this.width = width;
        this.height = height;
        this.onDrag = onDrag;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        a0.e_2 onDragStart = new a0.e_2(8);
        DragScaleHandler dragHandler = new DragScaleHandler(this.width, this.height, this.onDrag);
        Object detect = m1.c0_2.d(scope, onDragStart, new b3.e_2(27), new b3.e_2(27), dragHandler, continuation);
        // The suspension marker is passed straight back so the coroutine can resume later; any
        // other result is replaced with Unit.
        return detect == CoroutineSingletons.COROUTINE_SUSPENDED ? detect : Unit.INSTANCE;
    }
}
