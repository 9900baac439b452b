/*
 * Immutable value type for one input field of a guided template. It provides equality, hashing and
 * a text form over its key, label, placeholder and multiline flag.
 */
package app.data;

public final class GuidedField {

    /**
     * Only bit 8 of flags is read and other bits are ignored. Both 16 and 0 give multiline true,
     * and 24 gives false.
     */
    public GuidedField(String key, String label, String placeholder, int flags) {
        // flag 8 selects the single-line default
        boolean multiline = (flags & 8) == 0;
        this.key = key;
        this.label = label;
        this.placeholder = placeholder;
        this.multiline = multiline;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GuidedField)) return false;
        GuidedField that = (GuidedField) other;
        if (!this.key.equals(that.key)) return false;
        if (!this.label.equals(that.label)) return false;
        if (!this.placeholder.equals(that.placeholder)) return false;
        return this.multiline == that.multiline ? true : false;
    }

    /**
     * Adds the constant Boolean.hashCode(true) to a 31-based chain over the four fields. A
     * constant term still gives equal objects equal hashes, so hashing stays consistent with
     * equals.
     */
    public final int hashCode() {
        int h = this.key.hashCode();
        return Boolean.hashCode(true)
                + ((h * 31 + this.label.hashCode()) * 31 + this.placeholder.hashCode()) * 31 + Boolean.hashCode(this.multiline);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GuidedField(key=");
        sb.append(this.key);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", placeholder=");
        sb.append(this.placeholder);
        sb.append(", multiline=");
        sb.append(this.multiline);
        // required is printed as the literal true; no field backs it.
        sb.append(", required=");
        sb.append(true);
        sb.append(")");
        return sb.toString();
    }

    public final String key;
    public final String label;
    public final String placeholder;
    public final boolean multiline;
}
