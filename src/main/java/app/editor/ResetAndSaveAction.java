package app.editor;

import android.content.Context;

import java.io.File;

import app.data.DocumentStore;
import app.data.RecentDoc;

import q2.v0_2;

import rb.a0_2;
import rb.c0_2;

/**
 * Works like DocumentSaveAction but clears busy first. Its constructor takes the arguments in a
 * different order from DocumentSaveAction's.
 */
public final class ResetAndSaveAction implements gb.a_2 {
    public final v0_2 busy;
    public final RecentDoc settings;
    public final a0_2 scope;
    public final File file;
    public final v0_2 dirty;
    public final v0_2 text;
    public final DocumentStore store;
    public final Context context;
    public final gb.c_2 onDone;
    public final c.k_2 launcher;
    public final v0_2 status;
    public final boolean isBusy;
    public final v0_2 progress;

    public ResetAndSaveAction(Context context, c.k_2 launcher, gb.c_2 onDone, File file, DocumentStore store, RecentDoc settings, v0_2 busy, v0_2 dirty, v0_2 text, v0_2 status, v0_2 progress, a0_2 scope, boolean isBusy) {
        this.busy = busy;
        this.settings = settings;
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
        // busy is cleared before the save and before the build task starts. The boolean isBusy,
        // captured at construction, is passed to the task unchanged and does not reflect this
        // reset.
        this.busy.setValue(Boolean.FALSE);
        DocumentScreens.saveDocument(this.file, this.settings, this.dirty, this.text, this.store);
        // Started only after saveDocument has returned. A throwing save means no build task.
        c0_2.w(this.scope, null, null, new PdfBuildTask(this.context, this.onDone, this.launcher, this.settings, this.status, this.isBusy, this.text, this.progress, null), 3);
        return sa.p_2.a;
    }
}
