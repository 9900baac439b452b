/*
 * Immutable value carrying a single count, with equality, hashing and toString based on that count
 * alone.
 */
package app.pdf3;

/**
 * Result of a text edit; {@code removedRuns} is the number of text runs removed.
 */
public final class TextEditResult {

    public final int removedRuns;

    public TextEditResult(int removedRuns) {
        this.removedRuns = removedRuns;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TextEditResult)) return false;
        TextEditResult textedresult = (TextEditResult) obj;
        return removedRuns == textedresult.removedRuns;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so a result of 3 hashes to 3.
        return Integer.hashCode(removedRuns);
    }

    @Override
    public final String toString() {
        return "TextEditResult(removedRuns=" + removedRuns + ")";
    }
}
