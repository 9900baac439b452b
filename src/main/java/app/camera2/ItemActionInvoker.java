package app.camera2;

import app.data.DocFolder;

/**
 * Kinds 0 and 1 pass the folder id to callback. Any other kind passes the whole DocFolder, so
 * callback must accept the shape its kind sends.
 */
public final class ItemActionInvoker implements gb.a_2 {
    public final int kind;

    public final gb.c_2 callback;

    public final DocFolder folder;

    public ItemActionInvoker(gb.c_2 callback, DocFolder folder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.folder.id);
                break;
            case 1:
                this.callback.invoke(this.folder.id);
                break;
            default:
                this.callback.invoke(this.folder);
                break;
        }
        return sa.p_2.a;
    }
}
