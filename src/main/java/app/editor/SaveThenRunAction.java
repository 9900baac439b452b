package app.editor;

import java.io.File;

import app.data.DocumentStore;
import app.data.RecentDoc;

import q2.v0_2;

/**
 * Saves the document, then runs the wrapped action. Both kinds do the same thing.
 */
public final class SaveThenRunAction implements gb.a_2 {
    public final int kind;
    public final gb.a_2 action;
    public final File file;
    public final RecentDoc settings;
    public final v0_2 dirty;
    public final v0_2 text;
    public final DocumentStore store;

    public SaveThenRunAction(gb.a_2 action, File file, RecentDoc settings, v0_2 dirty, v0_2 text, DocumentStore store, int kind) {
        this.kind = kind;
        this.action = action;
        this.file = file;
        this.settings = settings;
        this.dirty = dirty;
        this.text = text;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DocumentScreens.saveDocument(this.file, this.settings, this.dirty, this.text, this.store);
                // The action runs only after saveDocument has returned. If saving throws, the
                // action is not run.
                this.action.invoke();
                break;
            default:
                DocumentScreens.saveDocument(this.file, this.settings, this.dirty, this.text, this.store);
                this.action.invoke();
                break;
        }
        return sa.p_2.a;
    }
}
