package app.camera2;

import android.content.Context;

import app.data.RecentDoc;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import sharing.FileSharing;

import java.io.File;

/**
 * Every kind shares the file at document.path, with its stored mime type, through
 * FileSharing. A new File is built from the path string on each invocation.
 */
public final class ShareDocumentAction implements Function0<Unit> {
    public final int kind;

    public final Context context;

    public final RecentDoc document;

    public ShareDocumentAction(Context context, RecentDoc document, int kind) {
        this.kind = kind;
        this.context = context;
        this.document = document;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                FileSharing.INSTANCE.share(this.context, new File(this.document.getPath()), this.document.getMime());
                return Unit.INSTANCE;
            default:
                FileSharing.INSTANCE.share(this.context, new File(this.document.getPath()), this.document.getMime());
                return Unit.INSTANCE;
        }
    }
}
