/*
 * Continuation state for a suspending call that keeps a collector, the latest result and a label,
 * and passes itself back into l6_2.a when resumed.
 */
package coroutines;

import d8.l6_2;

import y3.i0_2;

import ya.c_2;

public final class SuspendingContinuation extends c_2 {
    public i0_2 collector;
    public Object result;
    public int label;

    // Stores the result, flags the label as resumed and re-enters the suspending call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the top bit, so the lower bits of label keep their
        // value.
        this.label |= Integer.MIN_VALUE;
        return l6_2.a(null, this);
    }

    public SuspendingContinuation(wa.c_2 completion) {
        super(completion);
    }
}
