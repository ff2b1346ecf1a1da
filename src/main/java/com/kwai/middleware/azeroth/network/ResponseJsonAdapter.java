package com.kwai.middleware.azeroth.network;

import match.result.ApiResponse;
import shared.app.util.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Must be registered for parameterized response types, because the data type is read from the
 * first type argument.
 */
public class ResponseJsonAdapter implements JsonDeserializer, JsonSerializer {

    /**
     * Deserialize the response envelope, reading "result", "error_msg" and "data"
     *
     * @param json    the response json object
     * @param typeOfT the parameterized response type whose first type argument is the data type
     * @param context the context of Json
     * @return the response wrapping the parsed data, result code and error message
     * @throws JsonParseException Json exception regarding illegal data
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        // A non-object element throws ClassCastException here, and a non-parameterized typeOfT
        // fails the same way on the next lines.
        JsonObject jsonObject = (JsonObject) json;
        JsonElement element;
        // 获取泛型类型
        Type genericClass = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
        // A missing "result" defaults to 0, and a missing "error_msg" defaults to null.
        int result = JsonUtils.getInt(jsonObject, "result", 0);
        String errorMessage = JsonUtils.getString(jsonObject, "error_msg", null);
        element = JsonUtils.getElement(jsonObject, "data");
        // 如果 data 字段不存在，和 result 字段平级
        if (element == null) {
            // Without a data field, the whole envelope is parsed as the data, with result and
            // error_msg included.
            element = jsonObject;
        }
        Object data;
        // For a String data type the raw JSON text is returned, so a JSON string value keeps its
        // quotes.
        if (genericClass == String.class) {
            // 把 JsonElement 转成字符串返回
            data = element.toString();
        } else {
            data = context.deserialize(element, genericClass);
        }
        return new ApiResponse(data, result, errorMessage);
    }

    /**
     * Serialization is not supported
     *
     * @throws RuntimeException always
     */
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        throw new RuntimeException("Response can't to json");
    }
}
