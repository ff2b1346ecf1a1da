package app.net;

import android.content.Context;

import app.util2.prefs.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The log SDK's small persistent values, in the "obiwan" preferences file.
 */
public final class SpStorage {
    private static final String FILE = "obiwan";

    private SpStorage() {
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        Set<String> stored = PreferenceManager.get(context).getPreferences(FILE).getStringSet(key, null);
        // A copy: the set preferences return must not be changed.
        return stored == null ? defaultValue : new HashSet<>(stored);
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        PreferenceManager.get(context).getPreferences(FILE).edit().putStringSet(key, new HashSet<>(value)).apply();
    }
}
