/*
 * Content lambda that redraws SignatureToolbar from values captured at construction: expanded,
 * count, enabled and the two callbacks. The flags passed on are always q2.s_2.I(3073), so each
 * call uses the same value.
 */
package app.pdf;

import gb.Function0;
import gb.Function1;
import gb.Function2;
import sa.Unit;

public final class SignatureToolbarLambda implements Function2 {
    public final boolean expanded;
    public final int count;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final Function1 onChange;

    public SignatureToolbarLambda(boolean expanded, int count, boolean enabled, Function0 onDismiss, Function1 onChange, int changed) {
        this.expanded = expanded;
        this.count = count;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q2.r_2 composer = (q2.r_2) composerArg;
        int updatedChanged = q2.s_2.I(3073);
        // Only the q2.r_2 argument is used here, and it is cast directly, so any other type throws
        // ClassCastException.
        SignatureToolbarKt.SignatureToolbar(this.expanded, this.count, this.enabled, this.onDismiss, this.onChange, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
