/*
 * Binds a DocumentStore to one RecentDoc, so that invoking the action calls toggleFavorite on the
 * store with that document's id.
 */
package app.camera2;

import app.data.DocumentStore;
import app.data.RecentDoc;

public final class DocumentPathAction implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final DocumentStore store;

    public final RecentDoc document;

    public DocumentPathAction(DocumentStore store, RecentDoc document, int kind) {
        this.kind = kind;
        this.store = store;
        this.document = document;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same single toggleFavorite call with the same id, so kind has no
        // effect.
        switch (this.kind) {
            case 0:
                this.store.toggleFavorite(this.document.getId());
                return kotlin.Unit.INSTANCE;
            default:
                this.store.toggleFavorite(this.document.getId());
                return kotlin.Unit.INSTANCE;
        }
    }
}
