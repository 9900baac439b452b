/*
 * Routes one b_2 argument to one of three outcomes: when disabled it calls onDismiss; when enabled
 * and textState holds null it sets visibleState to true; otherwise resultState receives an h of
 * initialValue and the argument.
 */
package app.pdf;

import gb.a_2;
import gb.c_2;
import k3.b_2;
import q2.v0_2;
import sa.h;
import sa.p_2;

public final class StateToggleHandler implements c_2 {
    public final boolean enabled;
    public final a_2 onDismiss;
    public final PageEditViewModel stateHolder;
    public final int initialValue;
    public final v0_2 visibleState;
    public final v0_2 resultState;

    public StateToggleHandler(boolean enabled, a_2 onDismiss, PageEditViewModel value, int i, v0_2 visible, v0_2 title) {
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.stateHolder = value;
        this.initialValue = i;
        this.visibleState = visible;
        this.resultState = title;
    }

    @Override
    public final Object invoke(Object valueOne) {
        b_2 offset = (b_2) valueOne;
        // The disabled check comes first, so textState is read only when enabled. Its value is
        // cast to String, which throws ClassCastException for any other non-null type.
        if (!enabled) {
            onDismiss.invoke();
        } else if (((String) stateHolder.textState.getValue()) == null) {
            Boolean on = Boolean.TRUE;
            visibleState.setValue(on);
        } else {
            Integer page = initialValue;
            h hVar = new h(page, offset);
            resultState.setValue(hVar);
        }
        return p_2.a;
    }
}
