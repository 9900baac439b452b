package app.templates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.EventSink;

/**
 * Click action; mode 0 sets selection 0 and every other mode sets selection 1.
 */
public final class SheetToggleAction implements Function0 {
    public final int mode;
    public final EventSink document;

    public SheetToggleAction(EventSink document, int mode) {
        this.mode = mode;
        this.document = document;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                StoreScreens.setSelection(this.document, 0);
                return Unit.INSTANCE;
            default:
                StoreScreens.setSelection(this.document, 1);
                return Unit.INSTANCE;
        }
    }
}
