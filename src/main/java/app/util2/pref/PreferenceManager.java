package app.util2.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out the app's private preference files by name, for code that holds only a context.
 */
public final class PreferenceManager {

    private static PreferenceManager instance;

    private final Context context;

    private PreferenceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
