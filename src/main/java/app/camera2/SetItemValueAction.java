/*
 * Binds a DocFolder to a MutableState, so that invoking the action stores that folder in the state
 * and replaces whatever value it held.
 */
package app.camera2;

import app.data.DocFolder;

public final class SetItemValueAction implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final DocFolder folder;

    public final androidx.compose.runtime.MutableState state;

    public SetItemValueAction(DocFolder folder, androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.folder = folder;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same write, so kind has no effect on the result.
        switch (this.kind) {
            case 0:
                this.state.setValue(this.folder);
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setValue(this.folder);
                return kotlin.Unit.INSTANCE;
        }
    }
}
