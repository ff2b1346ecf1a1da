/*
 * Thin helpers over SharedPreferences; the kvt getter and setter both use the private "imbase_kvt"
 * file, so their keys share one namespace.
 */
package app.link.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获取KVT或者Prefs 文件配置项
 *
 */
public class KvtPrefsUtils {

    public static SharedPreferences getPrefs(Context context, final String fileName, int mode) {
        return context.getSharedPreferences(fileName, mode);
    }

    public static String getKvtString(Context context, final String key, String defaultValue) {
        SharedPreferences settings = getPrefs(context, "imbase_kvt",
                Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    public static void putKvtString(Context context, final String key, String value) {
        SharedPreferences settings = getPrefs(context, "imbase_kvt",
                Context.MODE_PRIVATE);
        // apply() updates the in-memory values at once and writes to disk asynchronously, with no
        // success result.
        settings.edit().putString(key, value).apply();
    }
}
