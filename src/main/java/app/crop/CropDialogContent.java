/*
 * Adapts the crop dialog to a two-argument content function. The constructor captures the image
 * file, corner array, callbacks and auto-adjust flag, and invoke forwards all of them to
 * ScanScreensKt.cropDialog with the supplied composer.
 */
package app.crop;

import java.io.File;

import core.Unit;
import filter.ImageFilterSpec;
import functions.Action;
import functions.Function1;
import functions.Function2;
import runtime.Composer;
import runtime.Updater;

public final class CropDialogContent implements Function2 {
    public final File file;
    public final float[] corners;
    public final Function1 onCornersChange;
    public final ImageFilterSpec mode;
    public final Function1 onDone;
    public final boolean autoAdjust;
    public final Action onCancel;
    public final Action onError;
    public final Action onReset;

    public CropDialogContent(File file, float[] corners, Function1 onCornersChange, ImageFilterSpec mode, Function1 onDone,
            boolean autoAdjust, Action onCancel, Action onError, Action onReset, int changed) {
        this.file = file;
        this.corners = corners;
        this.onCornersChange = onCornersChange;
        this.mode = mode;
        this.onDone = onDone;
        this.autoAdjust = autoAdjust;
        this.onCancel = onCancel;
        this.onError = onError;
        this.onReset = onReset;
    }

    @Override
    public final Object invoke(Object object0, Object object1) {
        Composer composer = (Composer) object0;
        // The incoming flag argument is never read. The flags passed on always come from the
        // constant 385 through updateChangedFlags, so every invocation sends the same value.
        int flags = Updater.updateChangedFlags(385);
        ScanScreensKt.cropDialog(this.file, this.corners, this.onCornersChange, this.mode, this.onDone, this.autoAdjust,
                this.onCancel, this.onError, this.onReset, composer, flags);
        return Unit.INSTANCE;
    }
}
