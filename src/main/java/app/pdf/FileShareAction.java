/*
 * Opens a recent document's file with FileOpener when invoked. The constructor that was called
 * sets the variant: (Context, RecentDoc) gives 0 and (RecentDoc, Context) gives 1.
 */
package app.pdf;

import android.content.Context;

import app.data.RecentDoc;

import app.util.FileOpener;

import java.io.File;

public final class FileShareAction implements gb.a_2 {

    public final int variant;
    public final Context context;
    public final RecentDoc doc;

    public FileShareAction(Context context, RecentDoc recentDoc) {
        this.variant = 0;
        this.context = context;
        this.doc = recentDoc;
    }

    public FileShareAction(RecentDoc recentDoc, Context context) {
        this.variant = 1;
        this.doc = recentDoc;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 always passes the PDF type and reads doc.path without a null check, so
                // a null doc throws NullPointerException here.
                File pdfFile = new File(this.doc.path);
                FileOpener.open(this.context, pdfFile, "application/pdf");
                return sa.p_2.a;
            default:
                RecentDoc recent = this.doc;
                // Variant 1 opens nothing when doc is null and otherwise uses the document's own
                // mime.
                if (recent != null) {
                    File file = new File(recent.path);
                    String mime = recent.mime;
                    Context ctx = this.context;
                    FileOpener.open(ctx, file, mime);
                }
                sa.p_2 unit = sa.p_2.a;
                return unit;
        }
    }


}
