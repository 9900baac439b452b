/*
 * Keeps the suspended locals of DocViewModel.fetchTextRects between resumptions. Each resume
 * stores the result, sets the sign bit of label, and calls fetchTextRects with zeros for its other
 * parameters along with this object.
 */
package app.pdf;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateG extends ContinuationImpl {
    public final DocViewModel owner;
    public Object result;
    public float scale;
    public float velocity;
    public int index;
    public int label;

    public SuspendStateG(DocViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchTextRects(0, 0.0f, 0.0f, this);
    }
}
