/*
 * Builds a confirm button inside a composer callback, and mode picks which kind. Mode 0 creates a
 * ParseAndSubmitAction in mode 0 and labels the button with FormComposables.gridConfirmLabel. Any
 * other mode creates one in mode 1, labels it with FormComposables.textConfirmLabel, and enables
 * it only while the first input holds non-blank text. In both paths the action object comes from
 * composer.P and is replaced through composer.k0 only when composer.f reports the callback as
 * changed or the value from P equals q2.n_2.a.
 */
package app.pdf;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ActionButtonContent implements Function2 {
    public final Function2 action;
    public final MutableState firstInput;
    public final MutableState secondInput;
    /**
     * Mode 0 selects the grid path; every other value selects the text path.
     */
    public final int mode;

    public ActionButtonContent(Function2 action, MutableState firstInput, MutableState secondInput, int mode) {
        this.mode = mode;
        this.action = action;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.mode) {
            case 0: {
                q2.r_2 composer = (q2.r_2) o;
                int changed = ((Integer) o2).intValue();
                // Both paths pass bit 1 of the flag argument, and whether its low two bits equal
                // 2, to composer.S; when S returns false nothing is built and composer.V runs
                // instead.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    Function2 callback = this.action;
                    boolean changedCallback = composer.f(callback);
                    Object remembered = composer.P();
                    if (changedCallback || remembered == q2.n_2.a) {
                        // The action keeps references to the same two MutableState holders rather
                        // than their current strings, so it reads whatever they contain at click
                        // time.
                        remembered = new ParseAndSubmitAction(callback, this.firstInput, this.secondInput, 0);
                        composer.k0(remembered);
                    }
                    n2.z4_2.k((Function0) remembered, null, false, null, null, null, FormComposables.gridConfirmLabel, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            default: {
                q2.r_2 composer = (q2.r_2) o;
                int changed = ((Integer) o2).intValue();
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    Function2 callback = this.action;
                    boolean changedCallback = composer.f(callback);
                    Object remembered = composer.P();
                    MutableState textInput = this.firstInput;
                    if (changedCallback || remembered == q2.n_2.a) {
                        // textInput is captured once in a local because it is used twice: it is
                        // passed to the action and it is checked for blankness below.
                        remembered = new ParseAndSubmitAction(callback, textInput, this.secondInput, 1);
                        composer.k0(remembered);
                    }
                    // The third argument is true only when the first input is not blank, so a
                    // value of only spaces gives false; the grid path passes a constant false in
                    // this position.
                    n2.z4_2.k((Function0) remembered, null, !StringsKt.isBlank((String) textInput.getValue()), null, null, null, FormComposables.textConfirmLabel, composer, 805306368, 506);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
