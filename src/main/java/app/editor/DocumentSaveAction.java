package app.editor;

import android.content.Context;

import java.io.File;

import app.data.DocumentStore;
import app.data.RecentDoc;

import q2.v0_2;

import rb.a0_2;
import rb.c0_2;

/**
 * Click handler that saves the document and then starts a PdfBuildTask in scope.
 */
public final class DocumentSaveAction implements gb.a_2 {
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
    /**
     * A plain boolean copied at construction and handed to the build task as is. Later changes
     * elsewhere are not seen.
     */
    public final boolean isBusy;
    public final v0_2 progress;

    public DocumentSaveAction(RecentDoc settings, a0_2 scope, File file, v0_2 dirty, v0_2 text, DocumentStore store, Context context, gb.c_2 onDone, c.k_2 launcher, v0_2 status, boolean isBusy, v0_2 progress) {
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
        File file = this.file;
        RecentDoc settings = this.settings;
        v0_2 dirty = this.dirty;
        v0_2 text = this.text;
        DocumentStore store = this.store;
        // saveDocument returns before the build task is started. If it throws, no build is
        // started.
        DocumentScreens.saveDocument(file, settings, dirty, text, store);
        c0_2.w(this.scope, null, null, new PdfBuildTask(this.context, this.onDone, this.launcher, this.settings, this.status, this.isBusy, this.text, this.progress, null), 3);
        return sa.p_2.a;
    }
}
