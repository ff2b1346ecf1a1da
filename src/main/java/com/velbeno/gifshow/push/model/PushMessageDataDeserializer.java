/*
 * Turns a push JSON object into the message class configured in PushConfig, then fills an empty
 * title or body from the push_notification object. deserialize parses through its own plain Gson,
 * which has no adapters registered, and reads push_notification through hasValue and optElement
 * because it may arrive as an object or as JSON text inside a string.
 */
package com.velbeno.gifshow.push.model;

import android.text.TextUtils;

import com.google.gson.internal.Primitives;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import lib.middleware.push.core.config.holder.PushConfig;

public class PushMessageDataDeserializer implements JsonDeserializer<PushMessageData> {
    public static final Gson GSON_PARSER = new Gson();
    public static final JsonParser JSON_PARSER = new JsonParser();

    /**
     * True only when the key is present with a non-null JSON value; a null lookup result throws
     * NullPointerException.
     */
    public static boolean hasValue(JsonObject jsonObject, String key) {
        if (!jsonObject.has(key)) {
            return false;
        }
        JsonElement element = jsonObject.a(key);
        if (element == null) {
            throw null;
        }
        return !(element instanceof JsonNull);
    }

    /**
     * Returns null for an absent key or JSON null and any other non-primitive element as is; a
     * primitive's text is parsed anew, so the string "{\"title\":\"Hi\"}" yields an object.
     */
    public static JsonElement optElement(JsonObject jsonObject, String key) {
        if (!jsonObject.has(key)) {
            return null;
        }
        JsonElement element = jsonObject.a(key);
        if (element == null) {
            throw null;
        }
        if (element instanceof JsonNull) {
            return null;
        } else if (element instanceof JsonPrimitive) {
            // A nested object may arrive as a JSON-encoded string
            return JSON_PARSER.parse(element.getAsString());
        } else {
            return element;
        }
    }

    @Override
    public PushMessageData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Class dataClass = PushConfig.sInstance.getMessageDataClass();
        // The configured class must be PushMessageData or a subclass, otherwise the outer cast
        // throws ClassCastException.
        PushMessageData data = (PushMessageData) Primitives.wrap(dataClass).cast(GSON_PARSER.fromJson(json, (Type) dataClass));
        if (TextUtils.isEmpty(data.mTitle) || TextUtils.isEmpty(data.mBody)) {
            // The cast assumes the payload is a JSON object.
            JsonObject jsonObject = (JsonObject) json;
            if (data.mPushContent == null && hasValue(jsonObject, PushMessageData.PUSH_CONTENT)) {
                data.mPushContent = GSON_PARSER.fromJson(optElement(jsonObject, PushMessageData.PUSH_CONTENT), PushMessageData.Content.class);
            }
            // Each field is copied only while still empty: title "", body "Hello" and
            // push_notification {title "New", body "x"} give title "New" and keep body "Hello".
            if (!(data.mPushContent == null || !TextUtils.isEmpty(data.mTitle) || data.mPushContent == null)) {
                data.mTitle = data.mPushContent.mTitle;
            }
            if (!(data.mPushContent == null || !TextUtils.isEmpty(data.mBody) || data.mPushContent == null)) {
                data.mBody = data.mPushContent.mBody;
            }
        }
        return data;
    }
}
