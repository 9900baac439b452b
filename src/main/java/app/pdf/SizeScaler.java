/*
 * Turns an offset into a fraction of an element's size and passes it on: x is divided by the
 * element's width, y by its height, and the result goes to onScaled as a new Offset. Both kind
 * branches compute the same thing.
 */
package app.pdf;

import app.core.Unit;
import app.function.Function1;
import app.geometry.Offset;
import app.input.Element;
import app.input.PositionedElement;

public final class SizeScaler implements Function1 {
    public final int kind;
    public final Element sizeSource;
    public final Function1 onScaled;

    public SizeScaler(Element $captured0, Function1 $captured1, int i) {
        this.kind = i;
        this.sizeSource = $captured0;
        this.onScaled = $captured1;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The incoming offset packs two floats: x in the high 32 bits and y in the low 32 bits.
        Offset pan = (Offset) obj;
        switch (kind) {
            case 0:
                {
                    PositionedElement positionedElement = (PositionedElement) this.sizeSource;
                    long size = positionedElement.size;
                    // Width sits in the high half of size and height in the low half; if either is
                    // zero or negative nothing is reported, so no infinite or NaN fraction is
                    // passed on.
                    if (((int) (size >> 32)) > 0 && ((int) (size & 4294967295L)) > 0) {
                        float scaleX = Float.intBitsToFloat((int) (pan.packed >> 32)) / ((int) (positionedElement.size >> 32));
                        // Example: a pan of (50, 20) on a 200 by 100 element gives (0.25, 0.2).
                        float scaleY = Float.intBitsToFloat((int) (pan.packed & 4294967295L)) / ((int) (positionedElement.size & 4294967295L));
                        // The mask keeps y's bits in the low half; without it, a negative y would
                        // sign-extend and overwrite the x half.
                        long packed = (long) Float.floatToRawIntBits(scaleX) << 32 | Float.floatToRawIntBits(scaleY) & 4294967295L;
                        Offset pan2 = new Offset(packed);
                        this.onScaled.invoke(pan2);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Same computation as case 0, for any other kind.
                    PositionedElement positionedElement = (PositionedElement) this.sizeSource;
                    long size = positionedElement.size;
                    if (((int) (size >> 32)) > 0 && ((int) (size & 4294967295L)) > 0) {
                        float scaleX = Float.intBitsToFloat((int) (pan.packed >> 32)) / ((int) (positionedElement.size >> 32));
                        float scaleY = Float.intBitsToFloat((int) (pan.packed & 4294967295L)) / ((int) (positionedElement.size & 4294967295L));
                        long packed = (long) Float.floatToRawIntBits(scaleX) << 32 | Float.floatToRawIntBits(scaleY) & 4294967295L;
                        Offset pan2 = new Offset(packed);
                        this.onScaled.invoke(pan2);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
