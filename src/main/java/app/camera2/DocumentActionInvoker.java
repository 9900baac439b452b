/*
 * Wraps a one-argument callback and one RecentDoc as a no-argument action: invoking it hands the
 * stored document to the callback and returns Unit.
 */
package app.camera2;

import app.data.RecentDoc;

public final class DocumentActionInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final kotlin.jvm.functions.Function1 callback;

    public final RecentDoc document;

    public DocumentActionInvoker(kotlin.jvm.functions.Function1 callback, RecentDoc document, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.document = document;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind take the same path, so kind does not change the result.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.document);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.document);
                return kotlin.Unit.INSTANCE;
        }
    }
}
