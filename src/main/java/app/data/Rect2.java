/*
 * Immutable rectangle described by four float edges, with value equality. Its deserialization
 * constructor rejects input that lacks any edge. The text form, the companion and the serializer
 * it checks against all carry the Rect4 name.
 */
package app.data;

import com.galnebex.docs.data.Rect4$Companion;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class Rect2 {

    public Rect2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Rect2)) return false;
        Rect2 that = (Rect2) other;
        // Compares edges with Float.compare in the order left, top, right, bottom. NaN edges
        // therefore match, while 0.0f and -0.0f do not.
        if (Float.compare(this.left, that.left) != 0) return false;
        if (Float.compare(this.top, that.top) != 0) return false;
        if (Float.compare(this.right, that.right) != 0) return false;
        return Float.compare(this.bottom, that.bottom) == 0;
    }

    public final int hashCode() {
        int h1 = Float.hashCode(this.left);
        int h4 = Float.hashCode(this.bottom);
        // Chains the four edge hashes with 31 in the order left, top, right, bottom.
        return h4 + ((h1 * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.right)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Rect4(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        return sb.append(this.bottom).append(")").toString();
    }

    public static final Rect4$Companion Companion = new Rect4$Companion();

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Rect2(float left, float top, float right, float bottom, int seenFields) {
        // Each of the four low bits marks one edge as decoded, and 15 requires all four. For
        // example, seenFields 7 (bottom absent) fails the check and throws.
        if (15 != (seenFields & 0xf)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 15, Rect4Serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
