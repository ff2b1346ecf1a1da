/*
 * An ApiResponse is built back into one JSON object. An object body's fields are lifted to the top
 * level, any other body goes under "data", and only envelope fields that hold a value are written.
 */
package match.result;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/** Writes the envelope back in the form {@link ApiResponseDeserializer} reads. */
public class ApiResponseSerializer implements JsonSerializer<ApiResponse<?>> {

    @Override
    public JsonElement serialize(ApiResponse<?> src, Type typeOfSrc,
            JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        JsonElement data = src.getData() == null ? null : context.serialize(src.getData());
        // Body fields come first, so a body field named "result", "error_msg" or "error_url" is
        // overwritten by the envelope value below.
        if (data != null && data.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                object.add(e.getKey(), e.getValue());
            }
        } else if (data != null) {
            // Arrays and primitives go under "data"; a null body writes no body key at all.
            object.add("data", data);
        }
        object.addProperty("result", src.getErrorCode());
        if (src.getErrorMessage() != null) {
            object.addProperty("error_msg", src.getErrorMessage());
        }
        if (src.getErrorUrl() != null) {
            object.addProperty("error_url", src.getErrorUrl());
        }
        // Both throttle fields are written together; when both are 0 they are left out, which
        // reads back as 0.
        if (src.getTimeToLive() != 0L || src.getDuration() != 0L) {
            object.addProperty("time_to_live", src.getTimeToLive());
            object.addProperty("duration", src.getDuration());
        }
        return object;
    }
}
