/*
 * Packs three no-argument actions of the capture and PDF flow into one class, chosen by kind from
 * the constructor used. Kind 0 reads a name and a searchable flag from two holders and, when pages
 * exist, clears the saving flag and passes a PdfBuildTask to c0_2.w with the scope. Kind 1 does
 * the same with a StateLambda, but only when a File is held. Kind 2 builds a timestamped JPEG
 * target in outputDir and passes it, with a CaptureSavedCallback, to the y0_2 object's K. If no
 * y0_2 object is held yet, kind 2 reports a message instead. Several fields are shared slots whose
 * type depends on kind.
 */
package app.crop;

import android.content.Context;

import app.capture.dispatch.CaptureSavedCallback;
import app.data.DocumentStore;
import app.pdf.ImageFilterSpec;

import d8.ca;

import e0.y0_2;

import java.io.File;
import java.util.concurrent.Executor;

import q2.v0_2;

import rb.a0_2;
import rb.c0_2;

import u1.FileNameFormatter;

public final class OcrCaptureAction implements gb.a_2 {
    /**
     * 0, 1 or 2, set by the three constructors. invoke casts the shared Object fields according to
     * this value.
     */
    public final int kind;
    /**
     * Holds the name String in kind 0, the selected File in kind 1, and the y0_2 object in kind 2.
     */
    public final v0_2 cameraController;
    /**
     * Kind 0 reads it as the searchable Boolean. Kind 2 reads it as the fallback message text.
     * Kind 1 only passes it on to StateLambda.
     */
    public final v0_2 statusMessage;
    /**
     * The page list in kinds 0 and 1; the Android Context in kind 2.
     */
    public final Object items;
    public final a0_2 scope;
    public final v0_2 savingFlag;
    public final File outputDir;
    public final gb.c_2 onError;
    /**
     * A DocumentStore in kind 0, an ImageFilterSpec in kind 1, and a v0_2 holder in kind 2.
     */
    public final Object state;
    /**
     * A String in kind 0; a v0_2 holder in kinds 1 and 2.
     */
    public final Object label;
    /**
     * The completion callback in kind 0, the results list in kind 1, and the ImageFilterSpec in
     * kind 2.
     */
    public final Object onResult;
    public final v0_2 pendingState;

    public OcrCaptureAction(c3.t_2 pages, gb.c_2 onError, gb.c_2 onResult, File outputDir, String label, DocumentStore state, v0_2 cameraController, v0_2 statusMessage, v0_2 savingFlag, v0_2 pendingState, a0_2 scope) {
        this.kind = 0;
        this.cameraController = cameraController;
        this.statusMessage = statusMessage;
        this.items = pages;
        this.scope = scope;
        this.savingFlag = savingFlag;
        this.outputDir = outputDir;
        this.onError = onError;
        this.state = state;
        this.label = label;
        this.onResult = onResult;
        this.pendingState = pendingState;
    }

    @Override  // gb.a_2
    public Object invoke() {
        switch(this.kind) {
            case 0: {
                c3.t_2 pages = (c3.t_2)this.items;
                DocumentStore documentStore = (DocumentStore)this.state;
                String s = (String)this.label;
                gb.c_2 onDone = (gb.c_2)this.onResult;
                String name = (String)this.cameraController.getValue();
                // The holder must contain a non-null Boolean, because the cast value is unboxed
                // here.
                boolean searchable = (Boolean)this.statusMessage.getValue();
                // With an empty page list nothing is started, and the saving flag keeps its value.
                if(!pages.isEmpty()) {
                    this.savingFlag.setValue(Boolean.FALSE);
                    PdfBuildTask pdfBuildTask = new PdfBuildTask(this.outputDir, this.onError, searchable, pages, documentStore, name, s, onDone, this.pendingState, null);
                    c0_2.w(this.scope, null, null, pdfBuildTask, 3);
                }
                return sa.p_2.a;
            }
            case 1: {
                c3.t_2 pages = (c3.t_2)this.items;
                c3.t_2 results = (c3.t_2)this.onResult;
                ImageFilterSpec imageFilterSpec = (ImageFilterSpec)this.state;
                v0_2 labelState = (v0_2)this.label;
                v0_2 fileState = this.cameraController;
                File file = (File)fileState.getValue();
                // With no File selected the action does nothing and still returns normally.
                if(file != null) {
                    File directory = this.outputDir;
                    gb.c_2 errorHandler = this.onError;
                    v0_2 statusState = this.statusMessage;
                    v0_2 savingState = this.savingFlag;
                    v0_2 pending = this.pendingState;
                    a0_2 coroutineScope = this.scope;
                    // StateLambda receives both the file holder and its current File, so it can
                    // read or replace the selection.
                    StateLambda stateLambda = new StateLambda(directory, file, pages, errorHandler, statusState, savingState, pending, results, imageFilterSpec, fileState, coroutineScope, labelState, null);
                    c0_2.w(coroutineScope, null, null, stateLambda, 3);
                }
                return sa.p_2.a;
            }
            default: {
                Context context = (Context)this.items;
                ImageFilterSpec imageFilterSpec = (ImageFilterSpec)this.onResult;
                v0_2 stateHolder = (v0_2)this.state;
                v0_2 labelState = (v0_2)this.label;
                y0_2 imageCapture = (y0_2)this.cameraController.getValue();
                gb.c_2 errorHandler = this.onError;
                // Until a y0_2 object appears in its holder, the only effect is one error
                // callback. It carries the status holder's text when that is set, otherwise the
                // fixed starting message.
                if(imageCapture == null) {
                    String message = (String)this.statusMessage.getValue();
                    if(message == null) {
                        message = "Camera is still starting\u2026";
                    }
                    errorHandler.invoke(message);
                    return sa.p_2.a;
                }
                // FileNameFormatter.d receives the capture_ prefix, the current time in
                // milliseconds and the .jpg suffix, so each target name comes from the clock at
                // the moment of the press.
                File captureFile = new File(this.outputDir, FileNameFormatter.d("capture_", System.currentTimeMillis(), ".jpg"));
                e0.c0_2 outputOptions = new e0.c0_2(captureFile);
                Executor executor = ca.b(context);
                // The same captureFile goes both into the output options and into
                // CaptureSavedCallback, together with the filter spec, the saving and pending
                // holders, the state holder, the scope, the label holder and the error handler.
                imageCapture.K(outputOptions, executor, new CaptureSavedCallback(imageFilterSpec, captureFile, this.savingFlag, this.pendingState, stateHolder, this.scope, labelState, errorHandler));
                return sa.p_2.a;
            }
        }
    }

    /**
     * Kind 2 constructor: the Context lands in items and the ImageFilterSpec in onResult.
     */
    public OcrCaptureAction(gb.c_2 onError, File outputDir, Context context, v0_2 cameraController, v0_2 statusMessage, ImageFilterSpec imageFilterSpec, v0_2 savingFlag, v0_2 pendingState, v0_2 state, a0_2 scope, v0_2 label) {
        this.kind = 2;
        this.onError = onError;
        this.outputDir = outputDir;
        this.items = context;
        this.cameraController = cameraController;
        this.statusMessage = statusMessage;
        this.onResult = imageFilterSpec;
        this.savingFlag = savingFlag;
        this.pendingState = pendingState;
        this.state = state;
        this.scope = scope;
        this.label = label;
    }

    /**
     * Kind 1 constructor: the results list lands in onResult and the ImageFilterSpec in state.
     * Assigning kind last changes nothing, because every field is final.
     */
    public OcrCaptureAction(a0_2 scope, v0_2 cameraController, File outputDir, c3.t_2 pages, gb.c_2 onError, v0_2 statusMessage, v0_2 savingFlag, v0_2 pendingState, c3.t_2 results, ImageFilterSpec imageFilterSpec, v0_2 label) {
        this.scope = scope;
        this.cameraController = cameraController;
        this.outputDir = outputDir;
        this.items = pages;
        this.onError = onError;
        this.statusMessage = statusMessage;
        this.savingFlag = savingFlag;
        this.pendingState = pendingState;
        this.onResult = results;
        this.state = imageFilterSpec;
        this.label = label;
        this.kind = 1;
    }
}
