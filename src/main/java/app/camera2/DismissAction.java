/*
 * Wraps a no-argument callback: invoke writes false into the visible state, runs the stored
 * onDismiss, then returns kotlin.Unit.INSTANCE.
 */
package app.camera2;

/**
 * In every case visible is set to false before onDismiss runs, so the callback always sees it
 * false. Any value outside 0 to 4 takes default.
 */
public final class DismissAction implements kotlin.jvm.functions.Function0 {
    /**
     * Only picks a switch branch, and all six branches run the same two statements, so instances
     * that differ only in value behave alike.
     */
    public final int value;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final androidx.compose.runtime.MutableState visible;

    public DismissAction(kotlin.jvm.functions.Function0 onDismiss, androidx.compose.runtime.MutableState visible, int value) {
        this.value = value;
        this.onDismiss = onDismiss;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        // In any branch, if onDismiss throws, visible has already been set to false and stays so,
        // and the exception leaves invoke before Unit is returned.
        switch (this.value) {
            case 0:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                break;
            case 1:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                break;
            case 2:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                break;
            case 3:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                break;
            case 4:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                break;
            default:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
