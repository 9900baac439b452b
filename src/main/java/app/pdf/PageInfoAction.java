/*
 * Invokes a stored callback with the c field of c3.u_2.f(list). Both the kind 0 branch and the
 * default branch do exactly the same thing, so kind does not change the result.
 */
package app.pdf;

import gb.Function0;
import gb.Function1;
import sa.Unit;

public final class PageInfoAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final c3.t_2 list;

    public PageInfoAction(Function1 callback, c3.t_2 list, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function1 callback = this.callback;
        switch (kind) {
            case 0: {
                c3.t_2 list = this.list;
                // getClass() throws NullPointerException when list is null, so a null list fails
                // here before the callback runs.
                list.getClass();
                u2.b_2 items = c3.u_2.f(list).c;
                callback.invoke(items);
                break;
            }
            default: {
                c3.t_2 list2 = this.list;
                list2.getClass();
                u2.b_2 items2 = c3.u_2.f(list2).c;
                callback.invoke(items2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
