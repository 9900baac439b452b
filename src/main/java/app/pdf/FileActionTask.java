/*
 * Bundles one of six UI actions into a no-argument Kotlin function object, so a caller can hand it
 * out as a callback and run it later through invoke(). Each constructor fixes label and stores its
 * arguments in the five untyped captured slots and the two MutableState fields. invoke() then
 * switches on label and casts the slots back to the types that constructor stored. The slot layout
 * differs per constructor, so a constructor and its matching case must change together, or
 * invoke() throws ClassCastException. The actions save an annotated copy, handle a form field tap,
 * save or open a recent document, and move a scan on to the next page.
 */
package app.pdf;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import app.crop.ScanScreensKt;
import app.data.DocumentStore;
import app.data.RecentDoc;
import app.data.SignField;
import app.editor.DocumentScreens;
import app.files.FileSizeFormatter;
import app.filter.ImageFilterSpec;
import app.saver.FileSaver;
import camera.internal.Document;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class FileActionTask implements Function0 {
    // Selects which of the captured actions invoke() runs.
    public final int label;
    /**
     * Untyped slot whose meaning depends on label; for example it holds the view model for labels
     * 0 and 1, a File for label 3, a RecentDoc for labels 2 and 4, and a Document for label 5.
     */
    public final Object captured0;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    public final Object captured4;
    /**
     * Used by every action; labels 1, 3 and 4 write it before their main call, and label 5 reads
     * it as the File to delete.
     */
    public final MutableState state;
    public final MutableState state2;

    /**
     * Builds label 0, which forwards every argument unchanged to saveAnnotatedCopy.
     */
    public FileActionTask(PageEditViewModel viewModel, Context context, CoroutineScope scope, Function1 onMessage, FileSaver fileSaver, MutableState state, MutableState state2) {
        this.label = 0;
        this.captured0 = viewModel;
        this.captured1 = context;
        this.captured2 = scope;
        this.captured3 = onMessage;
        this.captured4 = fileSaver;
        this.state = state;
        this.state2 = state2;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch(this.label) {
            case 0: {
                DocumentToolsKt.saveAnnotatedCopy(((PageEditViewModel)this.captured0), ((Context)this.captured1), ((CoroutineScope)this.captured2), ((Function1)this.captured3), ((FileSaver)this.captured4), this.state, this.state2);
                return Unit.INSTANCE;
            }
            case 1: {
                SignField field0 = (SignField)this.captured1;
                PageEditViewModel pageEditViewModel0 = (PageEditViewModel)this.captured0;
                MutableState mutableState0 = (MutableState)this.captured2;
                MutableState mutableState1 = (MutableState)this.captured3;
                MutableState mutableState2 = (MutableState)this.captured4;
                // state is set to FILL first and is not itself passed to handleFieldTap, which
                // receives state2 and the three captured states instead.
                this.state.setValue(FillMode.FILL);
                FormComposables.handleFieldTap(pageEditViewModel0, this.state2, mutableState0, mutableState1, mutableState2, field0);
                return Unit.INSTANCE;
            }
            case 2: {
                RecentDoc recentDoc0 = (RecentDoc)this.captured0;
                CoroutineScope coroutineScope0 = (CoroutineScope)this.captured2;
                Context context0 = (Context)this.captured1;
                FileSaver fileSaver0 = (FileSaver)this.captured4;
                Function1 valueCallback0 = (Function1)this.captured3;
                // A null recent document makes this action a no-op; otherwise the work runs in a
                // coroutine launched on scope, and invoke() returns without waiting for it. The
                // mask 3 tells launch$default to use its defaults for the two nulls, the context
                // and start arguments.
                if(recentDoc0 != null) {
                    BuildersKt.launch$default(coroutineScope0, null, null, new TaskContinuation(context0, fileSaver0, valueCallback0, recentDoc0, this.state, this.state2, null), 3, null);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Function1 valueCallback1 = (Function1)this.captured3;
                File file0 = (File)this.captured0;
                RecentDoc recentDoc1 = (RecentDoc)this.captured1;
                MutableState mutableState3 = (MutableState)this.captured2;
                DocumentStore documentStore0 = (DocumentStore)this.captured4;
                // The flag is cleared before saving, so it is already false even if saveDocument
                // throws.
                this.state.setValue(Boolean.FALSE);
                DocumentScreens.saveDocument(file0, recentDoc1, this.state2, mutableState3, documentStore0);
                // The fixed message "Saved" is sent only after saveDocument returns; if the save
                // throws, no message is sent.
                valueCallback1.invoke("Saved");
                return Unit.INSTANCE;
            }
            case 4: {
                Context context1 = (Context)this.captured1;
                RecentDoc recentDoc2 = (RecentDoc)this.captured0;
                File file1 = (File)this.captured2;
                MutableState mutableState4 = (MutableState)this.captured3;
                DocumentStore documentStore1 = (DocumentStore)this.captured4;
                // Same flag-then-save order as label 3, but the document is opened afterwards
                // instead of reporting a message.
                this.state.setValue(Boolean.FALSE);
                DocumentScreens.saveDocument(file1, recentDoc2, this.state2, mutableState4, documentStore1);
                // Opens the path and mime type stored in recentDoc, not the File passed to
                // saveDocument; recentDoc must be non-null here or this line throws
                // NullPointerException.
                FileSizeFormatter.openFile(context1, new File(recentDoc2.path), recentDoc2.mime);
                return Unit.INSTANCE;
            }
            default: {
                Document document0 = (Document)this.captured0;
                ImageFilterSpec imageFilterSpec0 = (ImageFilterSpec)this.captured1;
                MutableState mutableState5 = (MutableState)this.captured3;
                CoroutineScope coroutineScope1 = (CoroutineScope)this.captured2;
                MutableState mutableState6 = (MutableState)this.captured4;
                // state holds a File or null; a non-null file is deleted from disk before nextPage
                // is called with that same state.
                File file2 = (File)this.state.getValue();
                if(file2 != null) {
                    file2.delete();
                }
                ScanScreensKt.nextPage(document0, imageFilterSpec0, this.state2, mutableState5, this.state, mutableState6, coroutineScope1);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds label 4: context goes to captured1, recentDoc to captured0 and file to captured2, so
     * the File and RecentDoc slots are the reverse of label 3's.
     */
    public FileActionTask(Context context, RecentDoc recentDoc, MutableState state, File file, MutableState state2, MutableState extraState, DocumentStore store) {
        this.label = 4;
        this.captured1 = context;
        this.captured0 = recentDoc;
        this.state = state;
        this.captured2 = file;
        this.state2 = state2;
        this.captured3 = extraState;
        this.captured4 = store;
    }

    /**
     * Builds label 5, the default case; state must hold a File or null, since invoke() casts its
     * value to File.
     */
    public FileActionTask(Document document, ImageFilterSpec filterSpec, MutableState state, MutableState state2, MutableState pageState, MutableState extraState, CoroutineScope scope) {
        this.label = 5;
        this.state = state;
        this.captured0 = document;
        this.captured1 = filterSpec;
        this.state2 = state2;
        this.captured3 = pageState;
        this.captured2 = scope;
        this.captured4 = extraState;
    }

    /**
     * Builds label 3; onMessage receives "Saved" once the save finishes.
     */
    public FileActionTask(Function1 onMessage, MutableState state, File file, RecentDoc recentDoc, MutableState state2, MutableState extraState, DocumentStore store) {
        this.label = 3;
        this.captured3 = onMessage;
        this.state = state;
        this.captured0 = file;
        this.captured1 = recentDoc;
        this.state2 = state2;
        this.captured2 = extraState;
        this.captured4 = store;
    }

    /**
     * Builds label 2; a null recentDoc is allowed and turns invoke() into a no-op.
     */
    public FileActionTask(RecentDoc recentDoc, CoroutineScope scope, Context context, FileSaver fileSaver, Function1 onMessage, MutableState state, MutableState state2) {
        this.label = 2;
        this.captured0 = recentDoc;
        this.captured2 = scope;
        this.captured1 = context;
        this.captured4 = fileSaver;
        this.captured3 = onMessage;
        this.state = state;
        this.state2 = state2;
    }

    /**
     * Builds label 1; field goes to captured1 and the three extra states fill captured2 to
     * captured4 in the order handleFieldTap takes them.
     */
    public FileActionTask(SignField field, MutableState state, PageEditViewModel viewModel, MutableState state2, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.label = 1;
        this.captured1 = field;
        this.state = state;
        this.captured0 = viewModel;
        this.state2 = state2;
        this.captured2 = firstState;
        this.captured3 = secondState;
        this.captured4 = thirdState;
    }
}
