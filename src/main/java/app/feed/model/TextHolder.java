package app.feed.model;

import androidx.annotation.NonNull;

/**
 * Immutable wrapper around one string. of is equivalent to the constructor.
 */
public final class TextHolder {
    public final String value;

    public TextHolder(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public static TextHolder of(@NonNull String value) {
        return new TextHolder(value);
    }
}
