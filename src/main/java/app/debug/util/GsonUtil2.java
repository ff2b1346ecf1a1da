/*
 * Static wrappers over the shared Gson in GsonUtil, so each call uses its configuration; Gson
 * exceptions pass through.
 */
package app.debug.util;

import com.google.gson.Gson;

import app.sdk.base.common.util.GsonUtil;

import java.lang.reflect.Type;

public class GsonUtil2 {

    public static Gson getGson() {
        return GsonUtil.gson;
    }

    public static String toJson(Object src) {
        return GsonUtil.gson.toJson(src);
    }

    public static String toJsonWithType(Object src, Type type) {
        return GsonUtil.gson.toJson(src, type);
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        return GsonUtil.gson.fromJson(json, tClass);
    }

    /**
     * Use this form for generic targets, such as a typed List, which a Class cannot express.
     */
    public static <T> T fromJsonType(String json, Type type) {
        return GsonUtil.gson.fromJson(json, type);
    }
}
