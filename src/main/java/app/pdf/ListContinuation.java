/*
 * Holds the suspended locals of PageEditViewModel.expandSelectionToLine between resumptions. Each
 * resume stores the incoming result, flags label, and calls that method again with this object.
 */
package app.pdf;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ListContinuation extends ContinuationImpl {
    public final PageEditViewModel owner;
    public int total;
    public int count;
    public int step;
    public int pageIndex;
    public Selection2 repo;
    public List pages;
    public sa.h flow;
    public Object result;
    public int label;

    public ListContinuation(PageEditViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention for marking a
        // continuation that is being resumed rather than newly created.
        this.label |= Integer.MIN_VALUE;
        return this.owner.expandSelectionToLine(this);
    }
}
