/*
 * Click handler that writes 0 into the state when built with mode 0, and 1 for any other mode.
 */
package app.templates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class SheetToggleAction implements Function0 {
    public final int mode;
    public final MutableState document;

    public SheetToggleAction(MutableState document, int mode) {
        this.mode = mode;
        this.document = document;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.document.setValue(0);
                return Unit.INSTANCE;
            // Every mode other than 0, including negative values and values above 1, lands here
            // and sets 1.
            default:
                this.document.setValue(1);
                return Unit.INSTANCE;
        }
    }
}
