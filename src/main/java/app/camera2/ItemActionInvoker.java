/*
 * Binds a callback to one DocFolder and, on invoke, passes the callback either the folder's id or
 * the folder itself, depending on kind.
 */
package app.camera2;

import app.data.DocFolder;

public final class ItemActionInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final kotlin.jvm.functions.Function1 callback;

    public final DocFolder folder;

    public ItemActionInvoker(kotlin.jvm.functions.Function1 callback, DocFolder folder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 pass getId(), and every other kind passes the whole DocFolder, so the
        // callback must accept the type that matches the kind it was built with.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.folder.getId());
                break;
            case 1:
                this.callback.invoke(this.folder.getId());
                break;
            default:
                this.callback.invoke(this.folder);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
