/*
 * Starts tap detection on the page by giving m1.t2_2.d an OffsetScaleCallback built from the page
 * width, height, onTap and target. That callback turns each offset into page-relative fractions
 * before calling onTap.
 */
package app.pdf;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.data.DataSource;
import sa.Unit;
import wa.Continuation;
import xa.CoroutineSingletons;
import y3.PointerInputScope;

public final class PointerOffsetHandler implements PointerInputEventHandler {
    public final float width;
    public final float height;
    public final gb.f_2 onTap;
    public final DataSource target;

    public PointerOffsetHandler(float width, float height, gb.f_2 onTap, DataSource target) {
        this.width = width;
        this.height = height;
        this.onTap = onTap;
        this.target = target;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        // The three nulls and the trailing 7 are passed to m1.t2_2.d unchanged; only the
        // OffsetScaleCallback carries this handler's state.
        Object detect = m1.t2_2.d(scope, null, null, null, new OffsetScaleCallback(this.width, this.height, this.onTap, this.target), continuation, 7);
        // A suspended result is returned as the marker so the coroutine can resume; otherwise the
        // handler completes with Unit.
        return detect == CoroutineSingletons.COROUTINE_SUSPENDED ? detect : Unit.INSTANCE;
    }
}
