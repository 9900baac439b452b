/*
 * Saves the open document and then starts a background PDF build for it, as a no-argument callback
 * that holds everything both steps need. invoke writes the document synchronously through
 * DocumentEditorScreenKt.saveDocument, then launches a PdfBuildTask on the captured coroutine
 * scope and returns Unit without waiting for that task.
 */
package app.editor;

import android.content.Context;

import java.io.File;

import app.data.DocumentStore;
import app.data.RecentDoc;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

public final class DocumentSaveAction implements kotlin.jvm.functions.Function0 {
    public final RecentDoc document;
    public final CoroutineScope scope;
    public final File file;
    public final MutableState dirty;
    public final MutableState text;
    public final DocumentStore store;
    public final Context context;
    public final kotlin.jvm.functions.Function1 onDone;
    public final androidx.activity.compose.ManagedActivityResultLauncher launcher;
    public final MutableState status;
    /**
     * A plain boolean captured when the callback is built, so later changes to any busy state are
     * not seen here; it is handed unchanged to PdfBuildTask.
     */
    public final boolean isBusy;
    public final MutableState progress;

    public DocumentSaveAction(RecentDoc document, CoroutineScope scope, File file, MutableState dirty, MutableState text, DocumentStore store, Context context, kotlin.jvm.functions.Function1 onDone, androidx.activity.compose.ManagedActivityResultLauncher launcher, MutableState status, boolean isBusy, MutableState progress) {
        this.document = document;
        this.scope = scope;
        this.file = file;
        this.dirty = dirty;
        this.text = text;
        this.store = store;
        this.context = context;
        this.onDone = onDone;
        this.launcher = launcher;
        this.status = status;
        this.isBusy = isBusy;
        this.progress = progress;
    }

    @Override
    public final Object invoke() {
        File file = this.file;
        RecentDoc document = this.document;
        MutableState dirty = this.dirty;
        MutableState text = this.text;
        DocumentStore store = this.store;
        // The save runs on the calling thread before the launch, so it has returned before the
        // task is created; if it throws, no task is launched.
        DocumentEditorScreenKt.saveDocument(file, document, dirty, text, store);
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PdfBuildTask(this.context, this.onDone, this.launcher, this.document, this.status, this.isBusy, this.text, this.progress));
        return kotlin.Unit.INSTANCE;
    }
}
