package app.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class ValueReader {
    public static final JsonParser emptyNode = new JsonParser();

    /**
     * A key that is present but holds a null value counts as false.
     */
    public static boolean getBooleanFlag(JsonObject node, String key) {
        JsonElement value = node.get(key);
        return value != null && !value.isJsonNull()
                && !(value.isJsonPrimitive() && ((JsonPrimitive) value).isBoolean() && !value.getAsBoolean());
    }

    /**
     * Returns the value for the key, or null when it is missing or null; primitive values are parsed again from
     * their string form.
     */
    public static JsonElement getNodeOrNull(JsonObject node, String key) {
        if (!node.has(key)) {
            return null;
        }
        JsonElement value = node.get(key);
        if (value.isJsonNull()) {
            return null;
        }
        // Values that are not of type JsonPrimitive are returned as they are.
        return !(value instanceof JsonPrimitive) ? value : emptyNode.parse(value.getAsString());
    }

    /**
     * The cast to JsonPrimitive happens only after isJsonPrimitive() returns true. A missing key, a null result or any
     * failed check returns the default.
     */
    public static boolean getBooleanOr(JsonObject node, String key, boolean defaultValue) {
        JsonElement value = node.get(key);
        return (value == null || !value.isJsonPrimitive() || !((JsonPrimitive) value).isBoolean()) ? defaultValue : value.getAsBoolean();
    }

    public static int getIntOr(JsonObject node, String key, int defaultValue) {
        JsonElement value = node.get(key);
        return (value == null || !value.isJsonPrimitive() || !((JsonPrimitive) value).isNumber()) ? defaultValue : value.getAsInt();
    }

    public static long getLongOr(JsonObject node, String key, long defaultValue) {
        JsonElement value = node.get(key);
        return (value == null || !value.isJsonPrimitive() || !((JsonPrimitive) value).isNumber()) ? defaultValue : value.getAsLong();
    }

    public static String getStringOr(JsonObject node, String key, String defaultValue) {
        JsonElement value = node.get(key);
        // Any value that passes isJsonPrimitive() is returned as its string form, without a type check.
        return (value == null || !value.isJsonPrimitive()) ? defaultValue : value.getAsString();
    }
}
