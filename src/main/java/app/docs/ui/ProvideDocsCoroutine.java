/*
 * A two-argument suspend lambda over a captured source. invoke builds a fresh copy through create
 * and runs its invokeSuspend. That method calls source.d() and passes the result, with an hg.a
 * pair, to ta.k_2.x.
 */
package app.docs.ui;

import app.common.hg;
import app.common.me_2;

import rb.a0_2;
import rb.u_2;

import sa.p_2;

import ta.t_2;

public final class ProvideDocsCoroutine extends ya.i_2 implements gb.e_2 {

    public final b6.a_2 source;
    public final int caseIndex;

    public ProvideDocsCoroutine(b6.a_2 source, wa.c_2 continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.source = source;
    }

    @Override
    public final wa.c_2 create(Object value, wa.c_2 continuation) {
        // Any non-zero caseIndex is rebuilt as 1, and the incoming value is ignored; only source
        // and the new continuation carry over.
        switch (caseIndex) {
            case 0: {
                return new ProvideDocsCoroutine(source, continuation, 0);
            }
            default: {
                return new ProvideDocsCoroutine(source, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (caseIndex) {
            case 0: {
                return ((ProvideDocsCoroutine) create((a0_2) obj, (wa.c_2) obj2)).invokeSuspend(p_2.a);
            }
            default: {
                return ((ProvideDocsCoroutine) create((a0_2) obj, (wa.c_2) obj2)).invokeSuspend(p_2.a);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Case 0 accepts a null source and returns t_2.b_3 instead. The other case calls
        // source.d() directly, so it needs a non-null source.
        switch (caseIndex) {
            case 0: {
                xa.a_2 coroutineSingletons = xa.a_2.COROUTINE_SUSPENDED;
                me_2.b(result);
                return source != null ? ta.k_2.x(source.d(), hg.a(new u_2(5), new u_2(6))) : t_2.b_3;
            }
            default: {
                xa.a_2 coroutineSingletons = xa.a_2.COROUTINE_SUSPENDED;
                me_2.b(result);
                return ta.k_2.x(source.d(), hg.a(new u_2(7), new u_2(8)));
            }
        }
    }
}
