package shared.app.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Null-safe reads from a JsonObject: a key that is missing or holds JSON null gives the default
 * (or null); a value of another type than asked for gives the default too.
 */
public final class JsonUtils {

    public static final Gson GSON = new Gson();
    public static final JsonParser Parser = new JsonParser();

    public static boolean hasKey(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull();
    }

    /** The value under key, or null when it is missing or JSON null. */
    public static JsonElement getElement(JsonObject object, String key) {
        return hasKey(object, key) ? object.get(key) : null;
    }

    public static String getString(JsonObject object, String key, String defaultValue) {
        JsonElement element = getElement(object, key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : defaultValue;
    }

    /** A string value as it is, any other value (an object, an array) as its JSON text. */
    public static String getNullableString(JsonObject object, String key, String defaultValue) {
        JsonElement element = getElement(object, key);
        if (element == null) {
            return defaultValue;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static int getInt(JsonObject object, String key, int defaultValue) {
        JsonElement element = getElement(object, key);
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(JsonObject object, String key, long defaultValue) {
        JsonElement element = getElement(object, key);
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsLong() : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(JsonObject object, String key, boolean defaultValue) {
        JsonElement element = getElement(object, key);
        return element != null && element.isJsonPrimitive() ? element.getAsBoolean() : defaultValue;
    }
}
