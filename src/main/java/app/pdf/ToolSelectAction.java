/*
 * Adapts a one-argument callback into a no-argument action whose argument is fixed by kind at
 * construction; invoke always returns Unit.
 */
package app.pdf;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Runs the tool callback. Kind 0 passes ToolAction.CLEAR_ANNOTATIONS, and every other kind passes
 * null.
 */
public final class ToolSelectAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    /**
     * Any kind other than 0 takes the default branch, so for example kind 1 and kind 7 behave the
     * same.
     */
    public ToolSelectAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                callback.invoke(ToolAction.CLEAR_ANNOTATIONS);
                break;
            default:
                callback.invoke(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
