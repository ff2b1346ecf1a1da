/*
 * Turns an SDK config response into an SdkConfigResponse in two passes. A plain Gson first fills
 * the annotated fields. Then every top-level key of the same JSON object is copied into
 * mSdkConfigMap along with its raw JSON text, so callers can read any entry without a typed model.
 */
package com.kwai.middleware.azeroth.configs;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SdkConfigResponseDeserializer implements JsonDeserializer<SdkConfigResponse> {
    /**
     * A separate default Gson shared by all calls, used instead of the deserialization context for
     * the typed first pass.
     */
    public static final Gson gson = new Gson();

    @Override
    public SdkConfigResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = (JsonObject) json;
        SdkConfigResponse response = Primitives.wrap(SdkConfigResponse.class)
            .cast(gson.fromJson(json, (Type) SdkConfigResponse.class));
        // The map is always replaced with a fresh one, so any value the first pass left there is
        // dropped.
        response.mSdkConfigMap = new HashMap<>();

        if (jsonObject != null) {
            for (Map.Entry<String, JsonElement> stringJsonElementEntry :
                ((JsonObject) jsonObject).entrySet()) {
                try {
                    // The value is kept as JSON text, not unwrapped. A string value "abc" is
                    // stored as "\"abc\"", and an object is stored as its full JSON.
                    response.mSdkConfigMap.put(stringJsonElementEntry.getKey(),
                        stringJsonElementEntry.getValue().toString());
                } catch (Exception e) {
                    // A failure on one entry is printed and skipped, so the remaining keys are
                    // still copied.
                    e.printStackTrace();
                }
            }
        }
        return response;
    }
}
