/*
 * Guards an action behind a read-only flag fixed at construction: invoke() raises the dialog state
 * or runs the action, never both. The three variant branches are identical, so the variant number
 * changes no behaviour.
 */
package app.pdf;

/**
 * Opens the given dialog state when read-only, otherwise runs the action.
 */
public final class FlagSetterAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final boolean readOnly;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState dialogState;

    /**
     * variant is the last parameter but is stored first. ToolbarContentBuilder passes 0, 1 or 2.
     */
    public FlagSetterAction(boolean readOnly, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState dialogState, int variant) {
        this.variant = variant;
        this.readOnly = readOnly;
        this.action = action;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // readOnly is final, so switching read-only mode needs a new instance.
                // ToolbarContentBuilder builds one whenever composer.g(isReadOnly) reports a
                // change.
                if (this.readOnly) {
                    this.dialogState.setValue(Boolean.TRUE);
                } else {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if (this.readOnly) {
                    this.dialogState.setValue(Boolean.TRUE);
                } else {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (this.readOnly) {
                    this.dialogState.setValue(Boolean.TRUE);
                } else {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
