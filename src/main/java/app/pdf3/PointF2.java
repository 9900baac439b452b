/*
 * Immutable pair of float coordinates with value equality. Float.compare makes NaN equal to NaN
 * and 0.0f differ from -0.0f, and Float.hashCode follows the same bit-level rule, so equal points
 * always hash alike.
 */
package app.pdf3;

public final class PointF2 {
    public final float x;
    public final float y;

    public PointF2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PointF2)) {
            return false;
        }
        PointF2 other = (PointF2) obj;
        return Float.compare(this.x, other.x) == 0 && Float.compare(this.y, other.y) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        return "PointF2(x=" + this.x + ", y=" + this.y + ")";
    }
}
