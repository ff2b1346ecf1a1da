/*
 * A process-wide singleton caches one SharedPreferences per store name, so the platform is asked
 * for a name only on its first lookup. The instance and its map are guarded by synchronized
 * methods, and get and getSharedPreferences only forward to the synchronized forms.
 */
package app.util2.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's named preference stores, one per name, opened on the application context
 * and kept for reuse.
 */
public final class PreferenceManager {
    private static PreferenceManager instance;

    private final Context context;
    private final Map<String, SharedPreferences> stores = new HashMap<>();

    private PreferenceManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is kept; later callers get the same instance whatever
     * context they pass.
     */
    public static synchronized PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    public static PreferenceManager get(Context context) {
        return getInstance(context);
    }

    public synchronized SharedPreferences getPreferences(String name) {
        SharedPreferences prefs = stores.get(name);
        if (prefs == null) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            stores.put(name, prefs);
        }
        return prefs;
    }

    public SharedPreferences getSharedPreferences(String name) {
        return getPreferences(name);
    }
}
