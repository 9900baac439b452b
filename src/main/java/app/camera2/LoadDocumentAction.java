/*
 * Writes a payload into two Compose MutableState holders, with kind choosing which value each
 * holder receives.
 */
package app.camera2;

import app.data.DocFolder;
import app.data.RecentDoc;

public final class LoadDocumentAction implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final Object payload;

    public final androidx.compose.runtime.MutableState firstState;

    public final androidx.compose.runtime.MutableState secondState;

    public LoadDocumentAction(Object payload, androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 set firstState to FALSE and put the payload, cast to RecentDoc, into
        // secondState. A payload of any other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue((RecentDoc) this.payload);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue((RecentDoc) this.payload);
                return kotlin.Unit.INSTANCE;
            // The roles swap here: firstState receives the DocFolder's id and secondState receives
            // FALSE, so the payload must be a DocFolder.
            default:
                this.firstState.setValue(((DocFolder) this.payload).getId());
                this.secondState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
