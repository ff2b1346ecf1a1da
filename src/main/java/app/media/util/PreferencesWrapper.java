/*
 * Implements SharedPreferences by passing every call straight to one underlying private
 * preferences file. Reads, edits and change listeners therefore all act on that file's shared
 * state, whichever wrapper instance is used.
 */
package app.media.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * The app's default preference file ("DefaultPreferenceHelper"), opened on the application
 * context, as the SharedPreferences the JSON and preference helpers read and write.
 */
public class PreferencesWrapper implements SharedPreferences {
    public static final String NAME = "DefaultPreferenceHelper";

    private final SharedPreferences preferences;

    public PreferencesWrapper(Context context) {
        // Prefers the application context and falls back to the given one when it is null; both
        // name the same file, so the choice does not change what is read.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, ?> getAll() {
        // Returns the underlying map as it is; the platform says callers must not modify it.
        return preferences.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return preferences.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return preferences.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public Editor edit() {
        // Writes made through this editor reach the file, and other readers, only after commit or
        // apply.
        return preferences.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // The platform holds these listeners only weakly, so callers must keep their own
        // reference.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
