/*
 * Function1 that takes a picked Uri, or null. Each call first reads pendingFile and then clears
 * it. When both the Uri and a file are present, it launches DocumentSaver in scope with the file,
 * onResult, context, the Uri and a kind number. When there is a file but no Uri, the file is
 * deleted. With no file, nothing happens.
 */
package app.pdf;

import android.content.Context;
import android.net.Uri;

import java.io.File;

// Callback for a picked Uri: hands the pending temp file to a saving coroutine, or deletes it when nothing was picked.
public final class UriFileHandler implements kotlin.jvm.functions.Function1 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState pendingFile;
    public final kotlin.jvm.functions.Function1 onResult;
    public final Context context;
    /**
     * Values 0 to 2 reach their own branch; any other value, for example 7, takes the default
     * branch, which passes 3 to DocumentSaver.
     */
    public final int kind;

    /**
     * Only kind varies between instances; the four branches below are identical except that each
     * passes its own kind value to DocumentSaver as the last argument.
     */
    public UriFileHandler(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState pendingFile, kotlin.jvm.functions.Function1 onResult, Context context, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.pendingFile = pendingFile;
        this.onResult = onResult;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        int i = this.kind;
        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
        androidx.compose.runtime.MutableState mutableState = this.pendingFile;
        kotlin.jvm.functions.Function1 function1 = this.onResult;
        Context context = this.context;
        switch (i) {
            case 0:
                File file = (File) mutableState.getValue();
                // The state is cleared before branching, so each file goes to exactly one path,
                // the saver coroutine or the delete, and a repeated call finds null and does
                // nothing.
                mutableState.setValue(null);
                // A Uri with no pending file neither launches anything nor deletes anything.
                if (uri != null && file != null) {
                    // EmptyCoroutineContext adds nothing to the scope's own context, and DEFAULT
                    // start schedules the saver immediately; invoke returns without waiting for it
                    // to finish.
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DocumentSaver(file, function1, context, uri, 0));
                } else if (file != null) {
                    file.delete();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                File file2 = (File) mutableState.getValue();
                mutableState.setValue(null);
                if (uri != null && file2 != null) {
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DocumentSaver(file2, function1, context, uri, 1));
                } else if (file2 != null) {
                    file2.delete();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                File file3 = (File) mutableState.getValue();
                mutableState.setValue(null);
                if (uri != null && file3 != null) {
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DocumentSaver(file3, function1, context, uri, 2));
                } else if (file3 != null) {
                    file3.delete();
                }
                return kotlin.Unit.INSTANCE;
            default:
                File file4 = (File) mutableState.getValue();
                mutableState.setValue(null);
                if (uri != null && file4 != null) {
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DocumentSaver(file4, function1, context, uri, 3));
                } else if (file4 != null) {
                    file4.delete();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
