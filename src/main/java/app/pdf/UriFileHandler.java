package app.pdf;

import android.content.Context;
import android.net.Uri;

import java.io.File;

// Callback for a picked Uri: hands the pending temp file to a saving coroutine, or deletes it when nothing was picked.
public final class UriFileHandler implements gb.c_2 {
    public final rb.a0_2 scope;
    public final q2.v0_2 pendingFile;
    public final gb.c_2 onResult;
    public final Context context;
    public final int $case;

    /**
     * Only $case varies between instances; the four branches below are identical except that each
     * passes its own $case value to DocumentSaver as the last argument.
     */
    public UriFileHandler(rb.a0_2 coroutineScope, q2.v0_2 mutableState, gb.c_2 function1, Context context, int i) {
        this.$case = i;
        this.scope = coroutineScope;
        this.pendingFile = mutableState;
        this.onResult = function1;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        int i = this.$case;
        rb.a0_2 coroutineScope = this.scope;
        q2.v0_2 mutableState = this.pendingFile;
        gb.c_2 function1 = this.onResult;
        Context context = this.context;
        switch (i) {
            case 0:
                File file = (File) mutableState.getValue();
                // The pending file is cleared before branching, so a second callback finds null
                // and neither starts another save nor deletes the file again.
                mutableState.setValue(null);
                // A null uri means nothing was picked. The temp file is then deleted instead of
                // being handed to the saver, so it is never left behind.
                if (uri != null && file != null) {
                    rb.c0_2.w(coroutineScope, null, null, new DocumentSaver(file, function1, context, uri, null, 0), 3);
                } else if (file != null) {
                    file.delete();
                }
                return sa.p_2.a;
            case 1:
                File file2 = (File) mutableState.getValue();
                mutableState.setValue(null);
                if (uri != null && file2 != null) {
                    rb.c0_2.w(coroutineScope, null, null, new DocumentSaver(file2, function1, context, uri, null, 1), 3);
                } else if (file2 != null) {
                    file2.delete();
                }
                return sa.p_2.a;
            case 2:
                File file3 = (File) mutableState.getValue();
                mutableState.setValue(null);
                if (uri != null && file3 != null) {
                    rb.c0_2.w(coroutineScope, null, null, new DocumentSaver(file3, function1, context, uri, null, 2), 3);
                } else if (file3 != null) {
                    file3.delete();
                }
                return sa.p_2.a;
            default:
                File file4 = (File) mutableState.getValue();
                mutableState.setValue(null);
                if (uri != null && file4 != null) {
                    rb.c0_2.w(coroutineScope, null, null, new DocumentSaver(file4, function1, context, uri, null, 3), 3);
                } else if (file4 != null) {
                    file4.delete();
                }
                return sa.p_2.a;
        }
    }
}
