/*
 * Imports a list of picked image URIs into the document's pages and, when no crop is open, starts
 * cropping the first new page. invoke builds a fresh job through create and runs invokeSuspend at
 * once. invokeSuspend only ever returns Unit, so the whole import runs in that one call. Progress
 * and outcome reach the UI through the status state and the onMessage callback, and the crop
 * states are written only after every copy has been tried.
 */
package app.crop;

import android.content.Context;
import android.net.Uri;

import async.CoroutineScope;
import app.continuation.SuspendLambda;
import core.Unit;
import coroutines.Continuation;
import filter.ImageFilterSpec;
import functions.Function1;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import results.ResultChecks;
import runtime.MutableState;
import camera.internal.Document;
import storage.UriCopier;
import text.FileNameFormatter;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class ImportImagesJob extends SuspendLambda implements Function2 {
    public final List uris;
    public final Function1 onMessage;
    public final Document pages;
    public final ImageFilterSpec mode;
    public final MutableState status;
    public final Context context;
    public final MutableState cropFile;
    public final MutableState cropCorners;
    public final MutableState cropMode;
    public final CoroutineScope scope;
    public final MutableState cropLocked;

    public ImportImagesJob(List list, Function1 onMessage, Document pages, ImageFilterSpec mode, MutableState status,
            Context context, MutableState cropFile, MutableState cropCorners, MutableState cropMode, CoroutineScope scope,
            MutableState cropLocked, Continuation completion) {
        super(2, completion);
        this.uris = list;
        this.onMessage = onMessage;
        this.pages = pages;
        this.mode = mode;
        this.status = status;
        this.context = context;
        this.cropFile = cropFile;
        this.cropCorners = cropCorners;
        this.cropMode = cropMode;
        this.scope = scope;
        this.cropLocked = cropLocked;
    }

    @Override
    public final Continuation create(Object object0, Continuation p2) {
        CoroutineScope scope = this.scope;
        MutableState cropLocked = this.cropLocked;
        return new ImportImagesJob(this.uris, this.onMessage, this.pages, this.mode, this.status, this.context,
                this.cropFile, this.cropCorners, this.cropMode, scope, cropLocked, p2);
    }

    @Override
    public final Object invoke(Object object0, Object object1) {
        // create copies every captured field together with the new continuation, so each call gets
        // its own job. The result of invokeSuspend is discarded and Unit is returned.
        ImportImagesJob job = (ImportImagesJob) this.create((CoroutineScope) object0, (Continuation) object1);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object0) {
        CoroutineSingletons coroutineSingletons0 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value the job was resumed with is a failure result, before any state is
        // touched.
        ResultChecks.throwOnFailure(object0);
        // For 3 URIs the status reads "Importing 3 images…"; for 1 URI the plural s is dropped.
        String s = ("Importing " + this.uris.size() + " image" + (this.uris.size() == 1 ? "" : "s") + "…");
        this.status.setValue(s);
        Iterator iterator0 = this.uris.iterator();
        int v = 0;
        while (iterator0.hasNext()) {
            Uri uri = (Uri) iterator0.next();
            // Each copy gets a timestamped name with an import_ prefix and a .img suffix. When
            // copyToFile returns null, the page is skipped and v is left unchanged, so v counts
            // only the files that were copied.
            String name = FileNameFormatter.timestamped("import_", System.currentTimeMillis(), ".img");
            File file0 = UriCopier.copyToFile(this.context, uri, name);
            if (file0 != null) {
                this.pages.add(file0);
                ++v;
            }
        }
        // The status is cleared after the loop whether or not any copy succeeded.
        this.status.setValue(null);
        // An empty URI list also ends up here and gets the same failure message.
        if (v == 0) {
            this.onMessage.invoke("Could not read those images");
        } else {
            this.onMessage.invoke("Added " + v + " page" + (v == 1 ? "" : "s") + " — adjust the crop");
            // Open the first imported page for cropping when nothing is being cropped yet
            if (((File) this.cropFile.getValue()) == null) {
                // `v` > 0 means at least one file was just appended, so the first of the `v` last
                // pages is the first imported one. The taken page is removed from `pages` and
                // moves into the crop state.
                File file0 = (File) this.pages.remove(this.pages.size() - v);
                // Corners start from ScanScreensKt.normalizedCorners. Corners and mode are written
                // before cropFile, so by the time the file is set, both already hold this page's
                // values.
                float[] corners = ScanScreensKt.normalizedCorners;
                this.cropCorners.setValue(corners);
                this.cropMode.setValue(this.mode);
                this.cropFile.setValue(file0);
                // Edge detection starts last, after every crop state for this file has been set.
                ScanScreensKt.detectEdges(this.scope, this.cropLocked, this.cropCorners, file0);
            }
        }
        return Unit.INSTANCE;
    }
}
