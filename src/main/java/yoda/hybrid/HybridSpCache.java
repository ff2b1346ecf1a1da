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
    public static String SP_NAME = "yoda_hybrid_sp";

    public static SharedPreferences preferences;

    public static void remove(Context context, String str) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.remove(str);
        edit.commit();
    }

    public static <T> T getJson(Context context, String str, Type type) {
        String string4 = getString(context, str);
        try {
            return GsonUtil2.fromJsonType(string4, type);
        } catch (Exception e) {
            LogUtil.logException(SP_NAME, e);
            return null;
        }
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String str, Class<K> cls, Class<V> cls2) {
        try {
            Map map = (Map) getJson(context, str, TypeToken.getParameterized(Map.class, cls, cls2).getType());
            return map == null ? new HashMap() : map;
        } catch (Exception e) {
            LogUtil.logException(SP_NAME, e);
            return new HashMap();
        }
    }

    public static <T extends Serializable> T getObject(Context context, String str, Class<T> cls) {
        try {
            return getJson(context, str, cls);
        } catch (Exception e) {
            LogUtil.logException(SP_NAME, e);
            return null;
        }
    }

    public static synchronized SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences;
        synchronized (HybridSpCache.class) {
            if (preferences == null) {
                preferences = context.getSharedPreferences(SP_NAME, 0);
            }
            sharedPreferences = preferences;
        }
        return sharedPreferences;
    }

    public static String getString(Context context, String str) {
        return getPreferences(context).getString(str, "");
    }

    public static <T> void putObject(Context context, String str, T t) {
        if (t != null) {
            String json = GsonUtil2.toJson(t);
            LogUtil.logInfo(GsonUtil2.class.getSimpleName(), "[YodaDebug]GsonUtil.putJson str=" + json);
            putString(context, str, json);
        }
    }

    public static <T> void putObjectWithType(Context context, String str, T t, Type type) {
        if (t != null) {
            String jsonWithType = GsonUtil2.toJsonWithType(t, type);
            LogUtil.logInfo(GsonUtil2.class.getSimpleName(), "[YodaDebug]GsonUtil.putJson str=" + jsonWithType);
            putString(context, str, jsonWithType);
        }
    }

    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String str, Map<K, V> map, Class<K> cls, Class<V> cls2) {
        putObjectWithType(context, str, map, TypeToken.getParameterized(Map.class, cls, cls2).getType());
    }

    public static <T extends Serializable> void putObjectQuietly(Context context, String str, T t) {
        try {
            putObject(context, str, t);
        } catch (Exception e) {
            LogUtil.logException(SP_NAME, e);
        }
    }

    public static void putString(Context context, String str, String str2) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putString(str, str2);
        edit.apply();
    }
}
