/*
 * Stores and reads JSON-serialized values in one private SharedPreferences file, which is opened
 * lazily and kept in a static field. Reads go through getString, which gives an empty string for a
 * missing key, and then through Gson parsing. getMap and getObject log failures and turn them into
 * an empty map or null. Writes serialize with Gson and save through apply, while remove saves
 * through commit.
 */
package yoda.hybrid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import app.debug.util.GsonUtil2;
import app.debug.util.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HybridSpCache {
    /**
     * Also serves as the log tag. Changing it after the first getPreferences call has no effect,
     * because that instance stays cached.
     */
    public static String SP_NAME = "yoda_hybrid_sp";

    /**
     * Set once by getPreferences; after that, the Context given to later calls is ignored.
     */
    public static SharedPreferences preferences;

    public static void remove(Context context, String key) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * A missing key passes "" to the parser. Parse exceptions are logged and turned into null.
     */
    public static <T> T getJson(Context context, String key, Type type) {
        String json = getString(context, key);
        try {
            return GsonUtil2.fromJsonType(json, type);
        } catch (Exception e) {
            LogUtil.logException(SP_NAME, e);
            return null;
        }
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String key, Class<K> keyClass, Class<V> valueClass) {
        try {
            Map map = (Map) getJson(context, key, TypeToken.getParameterized(Map.class, keyClass, valueClass).getType());
            // A null result is replaced by a new empty map, so callers can iterate over it without
            // checking.
            return map == null ? new HashMap() : map;
        } catch (Exception e) {
            LogUtil.logException(SP_NAME, e);
            return new HashMap();
        }
    }

    public static <T extends Serializable> T getObject(Context context, String key, Class<T> type) {
        try {
            return getJson(context, key, type);
        } catch (Exception e) {
            LogUtil.logException(SP_NAME, e);
            return null;
        }
    }

    /**
     * The lazy initialization runs under the class lock, so at most one SharedPreferences instance
     * is ever stored.
     */
    public static synchronized SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences;
        synchronized (HybridSpCache.class) {
            if (preferences == null) {
                preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            }
            sharedPreferences = preferences;
        }
        return sharedPreferences;
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * A null value is ignored, so the previously stored value for the key stays in place.
     */
    public static <T> void putObject(Context context, String key, T t) {
        if (t != null) {
            String json = GsonUtil2.toJson(t);
            LogUtil.logInfo(GsonUtil2.class.getSimpleName(), "[YodaDebug]GsonUtil.putJson str=" + json);
            putString(context, key, json);
        }
    }

    /**
     * Serializing with an explicit type keeps the generic key and value types, so getMap with the
     * same classes reads the data back.
     */
    public static <T> void putObjectWithType(Context context, String key, T t, Type type) {
        if (t != null) {
            String jsonWithType = GsonUtil2.toJsonWithType(t, type);
            LogUtil.logInfo(GsonUtil2.class.getSimpleName(), "[YodaDebug]GsonUtil.putJson str=" + jsonWithType);
            putString(context, key, jsonWithType);
        }
    }

    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String key, Map<K, V> map, Class<K> keyClass, Class<V> valueClass) {
        putObjectWithType(context, key, map, TypeToken.getParameterized(Map.class, keyClass, valueClass).getType());
    }

    /**
     * Serialization failures are logged and swallowed, and nothing is written.
     */
    public static <T extends Serializable> void putObjectQuietly(Context context, String key, T t) {
        try {
            putObject(context, key, t);
        } catch (Exception e) {
            LogUtil.logException(SP_NAME, e);
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putString(key, value);
        // apply updates the in-memory value at once and writes it to disk in the background;
        // remove above uses commit, which writes synchronously.
        edit.apply();
    }
}
