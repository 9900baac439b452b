/*
 * Clears a busy flag, saves the document and then launches a PdfBuildTask on the captured scope,
 * otherwise matching DocumentSaveAction step for step. invoke runs the three steps in that order
 * and returns Unit as soon as the task is launched.
 */
package app.editor;

import android.content.Context;

import java.io.File;

import app.data.DocumentStore;
import app.data.RecentDoc;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

public final class ResetAndSaveAction implements kotlin.jvm.functions.Function0 {
    public final MutableState busy;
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
    public final boolean isBusy;
    public final MutableState progress;

    /**
     * The parameters come in a different order from the fields, so callers must match this
     * signature rather than the field list. busy and isBusy are distinct: busy is a state that
     * invoke writes, isBusy a fixed boolean passed to the task.
     */
    public ResetAndSaveAction(Context context, androidx.activity.compose.ManagedActivityResultLauncher launcher, kotlin.jvm.functions.Function1 onDone, File file, DocumentStore store, RecentDoc document, MutableState busy, MutableState dirty, MutableState text, MutableState status, MutableState progress, CoroutineScope scope, boolean isBusy) {
        this.busy = busy;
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
        // Set before the save, so busy is already false even if saveDocument then throws.
        this.busy.setValue(Boolean.FALSE);
        DocumentEditorScreenKt.saveDocument(this.file, this.document, this.dirty, this.text, this.store);
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PdfBuildTask(this.context, this.onDone, this.launcher, this.document, this.status, this.isBusy, this.text, this.progress));
        return kotlin.Unit.INSTANCE;
    }
}
