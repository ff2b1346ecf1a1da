/*
 * Immutable event wrapping one string marked @NonNull. The static of factory only calls the
 * constructor, so either way of creating it gives the same result.
 */
package app.feed.model;

import androidx.annotation.NonNull;

public final class UserBlockedEvent {
    public final String value;

    public UserBlockedEvent(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public static UserBlockedEvent of(@NonNull String value) {
        return new UserBlockedEvent(value);
    }
}
