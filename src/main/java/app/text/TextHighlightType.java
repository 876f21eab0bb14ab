/*
 * Wraps a single int as a value type. Equality, hash code and string form all depend on that int
 * alone, so any two instances with the same value are interchangeable as keys.
 */
package app.text;

public final class TextHighlightType {
    public final int value;

    public TextHighlightType(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TextHighlightType) && this.value == ((TextHighlightType) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "TextHighlightType(value=" + this.value + ')';
    }
}
