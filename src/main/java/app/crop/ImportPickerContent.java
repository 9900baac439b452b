/*
 * Supplies the content of the OCR button. On each executed pass it keeps one OcrCaptureAction in
 * the composer's remembered slot and hands it to an outlined button labelled by
 * ScanScreensKt.ocrButtonLabel. The action captures the pages, both callbacks, the output file,
 * the title, the store and four mutable states, so pressing the button works on those shared
 * objects. When the composer decides not to execute, the group is skipped and no action is built.
 */
package app.crop;

import java.io.File;

import async.CoroutineScope;
import core.Unit;
import app.data.DocumentStore;
import functions.Action;
import functions.Function1;
import functions.Function2;
import material.Buttons;
import runtime.Composer;
import runtime.MutableState;
import runtime.Remembered;
import camera.internal.Document;

public final class ImportPickerContent implements Function2 {
    public final CoroutineScope scope;
    public final File file;
    public final Function1 onMessage;
    public final DocumentStore store;
    public final String title;
    public final Function1 onSaved;
    public final MutableState busyState;
    public final MutableState statusState;
    public final Document pages;
    public final MutableState resultState;
    public final MutableState dialogState;

    public ImportPickerContent(Document pages, Function1 onMessage, Function1 onSaved, File file, String title,
            DocumentStore store, MutableState busyState, MutableState statusState, MutableState resultState,
            MutableState dialogState, CoroutineScope scope) {
        this.scope = scope;
        this.file = file;
        this.onMessage = onMessage;
        this.store = store;
        this.title = title;
        this.onSaved = onSaved;
        this.busyState = busyState;
        this.statusState = statusState;
        this.pages = pages;
        this.resultState = resultState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object object0, Object object1) {
        Composer composer = (Composer) object0;
        int changedFlags = (Integer) object1;
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            CoroutineScope scope = this.scope;
            // The checks are combined with bitwise | rather than ||, so every changed and
            // changedInstance call runs on each pass, even after an earlier one has reported a
            // change.
            boolean flag = composer.changedInstance(scope);
            File file = this.file;
            boolean flag1 = flag | composer.changedInstance(file);
            Function1 onMessage = this.onMessage;
            boolean flag2 = flag1 | composer.changed(onMessage);
            DocumentStore store = this.store;
            boolean flag3 = flag2 | composer.changedInstance(store);
            String title = this.title;
            boolean flag4 = flag3 | composer.changed(title);
            Function1 onSaved = this.onSaved;
            boolean flag5 = flag4 | composer.changed(onSaved);
            Object rememberedValue = composer.rememberedValue();
            // A new action is built only when one of the six compared values has changed or the
            // slot still holds Remembered.EMPTY. Otherwise the stored action is reused across
            // passes.
            if (flag5 || rememberedValue == Remembered.EMPTY) {
                OcrCaptureAction action = new OcrCaptureAction(pages, onMessage, onSaved, file, title, store, busyState,
                        statusState, resultState, dialogState, scope);
                composer.updateRememberedValue(action);
                rememberedValue = action;
            }
            Buttons.outlinedButton((Action) rememberedValue, null, false, null, null, null, ScanScreensKt.ocrButtonLabel,
                    composer, 805306368, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
