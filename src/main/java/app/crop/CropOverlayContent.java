/*
 * Adapts the crop overlay to a two-argument content function by passing the captured corners, lock
 * flag and modifier to ScanScreensKt.cropOverlay, along with the composer and flags derived from
 * 385.
 */
package app.crop;

import core.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Updater;
import ui.Modifier;

public final class CropOverlayContent implements Function2 {
    public final float[] corners;
    public final boolean locked;
    public final Modifier modifier;

    public CropOverlayContent(float[] corners, boolean locked, Modifier modifier, int changed) {
        this.corners = corners;
        this.locked = locked;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object object0, Object object1) {
        Composer composer = (Composer) object0;
        int flags = Updater.updateChangedFlags(385);
        ScanScreensKt.cropOverlay(this.corners, this.locked, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
