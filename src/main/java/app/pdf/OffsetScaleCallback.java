/*
 * Turns a tap offset into a position relative to the page, dividing x by width and y by height,
 * and hands the two fractions with the target DataSource to onTap. For a 200 by 400 page, a tap at
 * (50, 100) becomes (0.25, 0.25).
 */
package app.pdf;

import app.data.DataSource;
import gb.Function1;
import k3.Offset;
import sa.Unit;

public final class OffsetScaleCallback implements Function1 {
    public final float width;
    public final float height;
    public final gb.f_2 onTap;
    public final DataSource target;

    public OffsetScaleCallback(float width, float height, gb.f_2 onTap, DataSource target) {
        this.width = width;
        this.height = height;
        this.onTap = onTap;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Offset offset = (Offset) obj;
        float width = this.width;
        // When either dimension is zero or negative, the tap is dropped and onTap is not called,
        // so the divisions never use a non-positive size.
        if (width > 0.0f) {
            float height = this.height;
            if (height > 0.0f) {
                // Position relative to the page size.
                Float relativeX = Float.intBitsToFloat((int) (offset.packedValue >> 32)) / width;
                // The packed offset stores x in the high 32 bits and y in the low 32 bits, each as
                // raw float bits.
                Float relativeY = Float.intBitsToFloat((int) (offset.packedValue & 4294967295L)) / height;
                this.onTap.b(this.target, relativeX, relativeY);
            }
        }
        return Unit.INSTANCE;
    }
}
