package app.camera2;

import app.data.RecentDoc;

/**
 * Every kind, unknown ones included, hands the same RecentDoc to callback, so kind does not change
 * the behaviour.
 */
public final class DocumentActionInvoker implements gb.a_2 {
    public final int kind;

    public final gb.c_2 callback;

    public final RecentDoc document;

    public DocumentActionInvoker(gb.c_2 callback, RecentDoc document, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.document = document;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.document);
                return sa.p_2.a;
            default:
                this.callback.invoke(this.document);
                return sa.p_2.a;
        }
    }
}
