/*
 * Handles a tap on one document. When document.c() holds, the document is added to selectedList.
 * Otherwise its name and MIME type are checked with FileTypes, and a supported file is handed to a
 * BackgroundJob together with scope.
 */
package app.docs.ui;

import app.data.DocKind;
import app.data.DocumentStore;
import app.data.FileTypes;
import app.pdf.BackgroundJob;

import camera.internal.t_2;

import d8.k_2;

import q2.v0_2;

import rb.a0_2;
import rb.c0_2;

import sa.p_2;

public final class FileSelectionHandler implements gb.a_2 {

    public final b6.a_2 document;
    public final t_2 selectedList;
    public final gb.c_2 onError;
    public final a0_2 scope;
    public final v0_2 errorState;
    public final DocumentStore fileStore;
    public final gb.c_2 onOpen;
    public final v0_2 loadingState;

    public FileSelectionHandler(b6.a_2 document, t_2 selectedList, gb.c_2 onError, a0_2 scope, v0_2 errorState, DocumentStore fileStore, gb.c_2 onOpen, v0_2 loadingState) {
        this.document = document;
        this.selectedList = selectedList;
        this.onError = onError;
        this.scope = scope;
        this.errorState = errorState;
        this.fileStore = fileStore;
        this.onOpen = onOpen;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        b6.a_2 document = this.document;
        if (document.c()) {
            selectedList.add(document);
            // This branch returns before any type check, so selectedList takes documents whatever
            // their name or MIME type.
            errorState.setValue("");
            return p_2.a;
        }
        FileTypes fileTypes = DocumentStore.Companion;
        String docName = document.b();
        if (docName == null) {
            docName = "";
        }
        String mimeType = k_2.b(document.a, document.b_3, "mime_type");
        // A directory MIME type becomes null and then "", so detection treats it exactly like a
        // document with no MIME type.
        String mimeType2 = "vnd.android.document/directory".equals(mimeType) ? null : mimeType;
        String mime = mimeType2 != null ? mimeType2 : "";
        fileTypes.getClass();
        // A DocKind.OTHER result stops here with a message to onError; no job is created and
        // loadingState is not touched.
        if (FileTypes.detectFileType(docName, mime) == DocKind.OTHER) {
            onError.invoke("That file type isn't supported yet");
            return p_2.a;
        }
        c0_2.w(scope, null, null, new BackgroundJob(this.document, fileStore, onOpen, onError, loadingState, null, 5), 3);
        return p_2.a;
    }
}
