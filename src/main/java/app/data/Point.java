/*
 * Immutable pair of float coordinates with value equality. A second constructor, used during
 * deserialization, checks that both fields were present.
 */
package app.data;

import com.galnebex.docs.data.Pt$Companion;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class Point {

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Point)) return false;
        Point that = (Point) other;
        // Uses Float.compare rather than ==, so NaN equals NaN while 0.0f and -0.0f are unequal.
        if (Float.compare(this.x, that.x) != 0) return false;
        return Float.compare(this.y, that.y) == 0 ? true : false;
    }

    public final int hashCode() {
        int result = Float.hashCode(this.x);
        return Float.hashCode(this.y) + result * 31;
    }

    public final String toString() {
        return "Pt(x=" + this.x + ", y=" + this.y + ")";
    }

    public static final Pt$Companion Companion = new Pt$Companion();

    public final float x;
    public final float y;

    public Point(float x, float y, int seenFields) {
        // Bit 1 marks x as decoded and bit 2 marks y. For example, seenFields 1 gives 1 & 3 = 1,
        // not 3, so the missing-field exception is thrown.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, PtSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.x = x;
        this.y = y;
    }
}
