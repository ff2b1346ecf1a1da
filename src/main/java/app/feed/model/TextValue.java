package app.feed.model;

/**
 * Immutable wrapper around one string. of is equivalent to the constructor.
 */
public final class TextValue {
    public final String value;

    public TextValue(@d.b.a String value) {
        this.value = value;
    }

    @d.b.a
    public static TextValue of(@d.b.a String value) {
        return new TextValue(value);
    }
}
