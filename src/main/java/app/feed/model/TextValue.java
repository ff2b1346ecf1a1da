package app.feed.model;

import androidx.annotation.NonNull;

/**
 * Immutable wrapper around one string. of is equivalent to the constructor.
 */
public final class TextValue {
    public final String value;

    public TextValue(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public static TextValue of(@NonNull String value) {
        return new TextValue(value);
    }
}
