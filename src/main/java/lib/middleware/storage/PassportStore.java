package lib.middleware.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the passport keeps its tokens and account values: one preference store per app, shared
 * with other processes through PassportProvider.
 */
public final class PassportStore {
    private static PassportStore instance;

    public final SharedPreferences preferences;

    private PassportStore(Context context) {
        preferences = context.getSharedPreferences("passport", Context.MODE_PRIVATE);
    }

    public static synchronized PassportStore get(Context context) {
        if (instance == null) {
            instance = new PassportStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
