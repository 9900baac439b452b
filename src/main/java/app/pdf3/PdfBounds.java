/*
 * Immutable value holding a rectangle's left, top, width and height, with equality, hashing and a
 * debug string over all four.
 */
package app.pdf3;

/**
 * A rectangle given by its position and size.
 */
public final class PdfBounds {

    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public PdfBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PdfBounds)) return false;
        PdfBounds pdfbounds = (PdfBounds) obj;
        // Float.compare makes NaN equal to itself and tells 0.0 from -0.0, matching Float.hashCode
        // so equal objects hash alike.
        if (Float.compare(left, pdfbounds.left) != 0) return false;
        if (Float.compare(top, pdfbounds.top) != 0) return false;
        if (Float.compare(width, pdfbounds.width) != 0) return false;
        if (Float.compare(height, pdfbounds.height) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Float.hashCode(left);
        int j = Float.hashCode(top);
        int k = Float.hashCode(width);
        // Folds the four hashes as ((left * 31 + top) * 31 + width) * 31 + height.
        return Float.hashCode(height) + ((k + ((j + (i * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The labels are x, y, w and h, not the field names.
        return "Bounds(x=" + left + ", y=" + top + ", w=" + width + ", h=" + height + ")";
    }
}
