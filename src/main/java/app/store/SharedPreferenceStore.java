/*
 * Stores and reads typed values in the Android shared preferences of the given name, choosing the
 * typed putter or getter by the runtime class of the value or the default. Every call reaches the
 * preferences through preferences(), so a subclass changes how they are opened for all operations
 * at once.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * A PreferenceStore kept in the app's shared preferences of the given name.
 */
public class SharedPreferenceStore implements PreferenceStore {
    protected final Context context;
    protected final String name;

    public SharedPreferenceStore(Context context, String name) {
        // Keeps the application context when there is one, so the store does not hold on to the
        // context it was built with.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    /**
     * Opened again on every call; subclasses override this to open the preferences in another
     * mode.
     */
    protected SharedPreferences preferences() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public <E> void put(@NonNull String key, @NonNull E value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Any type but these five throws before apply, so nothing is written.
            throw new IllegalArgumentException("Can't store a " + value.getClass().getName());
        }
        // apply writes to disk in the background; a get in this process sees the new value at
        // once.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> E get(@NonNull String key, @NonNull E defaultValue) {
        SharedPreferences preferences = preferences();
        // A missing key returns the default as given: get("n", 5) on an empty store gives 5.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof String) {
            value = preferences.getString(key, (String) defaultValue);
        } else {
            throw new IllegalArgumentException("Can't read a " + defaultValue.getClass().getName());
        }
        // The result takes the type of the default; a key stored as another type makes the typed
        // getter throw ClassCastException.
        return (E) value;
    }

    @Override
    public boolean contains(@NonNull String key) {
        return preferences().contains(key);
    }

    @Override
    public void clear() {
        preferences().edit().clear().apply();
    }
}
