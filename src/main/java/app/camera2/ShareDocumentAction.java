package app.camera2;

import android.content.Context;

import app.data.RecentDoc;
import app.util.FileSizeFormatter;

import java.io.File;

/**
 * Every kind shares the file at document.path, with its stored mime type, through
 * FileSizeFormatter. A new File is built from the path string on each invocation.
 */
public final class ShareDocumentAction implements gb.a_2 {
    public final int kind;

    public final Context context;

    public final RecentDoc document;

    public ShareDocumentAction(Context context, RecentDoc document, int kind) {
        this.kind = kind;
        this.context = context;
        this.document = document;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FileSizeFormatter.shareFile(this.context, new File(this.document.path), this.document.mime);
                return sa.p_2.a;
            default:
                FileSizeFormatter.shareFile(this.context, new File(this.document.path), this.document.mime);
                return sa.p_2.a;
        }
    }
}
