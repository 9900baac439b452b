/*
 * Saves the document through DocumentEditorScreenKt.saveDocument and then runs a wrapped callback,
 * so the callback only starts after the save has returned.
 */
package app.editor;

import java.io.File;

import app.data.DocumentStore;
import app.data.RecentDoc;

import androidx.compose.runtime.MutableState;

public final class SaveThenRunAction implements kotlin.jvm.functions.Function0 {
    /**
     * Stored only to pick a switch branch; any value gives the same result.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;
    public final File file;
    public final RecentDoc document;
    public final MutableState dirty;
    public final MutableState text;
    public final DocumentStore store;

    public SaveThenRunAction(kotlin.jvm.functions.Function0 action, File file, RecentDoc document, MutableState dirty, MutableState text, DocumentStore store, int kind) {
        this.kind = kind;
        this.action = action;
        this.file = file;
        this.document = document;
        this.dirty = dirty;
        this.text = text;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same two steps, so kind does not change behaviour; if the save
        // throws, the wrapped action is not run.
        switch (this.kind) {
            case 0:
                DocumentEditorScreenKt.saveDocument(this.file, this.document, this.dirty, this.text, this.store);
                this.action.invoke();
                break;
            default:
                DocumentEditorScreenKt.saveDocument(this.file, this.document, this.dirty, this.text, this.store);
                this.action.invoke();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
