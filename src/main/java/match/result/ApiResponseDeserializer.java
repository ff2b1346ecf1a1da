/*
 * Gson turns a server JSON envelope into an ApiResponse here. The body type comes from the generic
 * argument of the requested type, and the body is read from "data" or from the whole object. The
 * envelope fields are read through the three helpers, which treat an absent key and a JSON null
 * alike.
 */
package match.result;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the envelope: "result", "error_msg", "error_url", and for a throttled answer
 * "time_to_live" and "duration" (milliseconds). The body is "data" when the server nests it, else
 * the whole object, whose other fields sit beside "result".
 */
public class ApiResponseDeserializer implements JsonDeserializer<ApiResponse<?>> {

    @Override
    public ApiResponse<?> deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // A raw ApiResponse type has no type argument, so the body is read as a plain Object.
        Type dataType = typeOfT instanceof ParameterizedType
                ? ((ParameterizedType) typeOfT).getActualTypeArguments()[0] : Object.class;
        JsonElement body = object.has("data") ? object.get("data") : object;
        // A String body type gets the body's JSON text as is, so {"a":1} becomes the string
        // {"a":1}.
        Object data = dataType == String.class ? body.toString() : context.deserialize(body, dataType);
        return new ApiResponse<>(data, getInt(object, "result"), getString(object, "error_msg"),
                getString(object, "error_url"), getLong(object, "time_to_live"),
                getLong(object, "duration"));
    }

    /**
     * An absent or null "result" reads as 0, which is not the success code 1; a value that is not
     * a number throws.
     */
    static int getInt(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long getLong(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    /**
     * An absent message or URL stays null rather than "".
     */
    static String getString(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
