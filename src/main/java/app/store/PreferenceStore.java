package app.store;

import androidx.annotation.NonNull;

/**
 * A named set of stored values of the basic types (boolean, int, long, float, String), read back
 * as the type of the default asked with.
 */
public interface PreferenceStore {
    <E> void put(@NonNull String key, @NonNull E value);

    <E> E get(@NonNull String key, @NonNull E defaultValue);

    boolean contains(@NonNull String key);

    void clear();
}
