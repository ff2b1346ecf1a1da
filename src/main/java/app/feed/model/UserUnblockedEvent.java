/*
 * Immutable event wrapping one string marked @NonNull. The static of factory only calls the
 * constructor, so either way of creating it gives the same result.
 */
package app.feed.model;

import androidx.annotation.NonNull;

public final class UserUnblockedEvent {
    public final String value;

    public UserUnblockedEvent(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public static UserUnblockedEvent of(@NonNull String value) {
        return new UserUnblockedEvent(value);
    }
}
