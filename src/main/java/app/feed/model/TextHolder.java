package app.feed.model;

/**
 * Immutable wrapper around one string. of is equivalent to the constructor.
 */
public final class TextHolder {
    public final String value;

    public TextHolder(@d.b.a String value) {
        this.value = value;
    }

    @d.b.a
    public static TextHolder of(@d.b.a String value) {
        return new TextHolder(value);
    }
}
