/*
 * Decodes a JSON value into a List of the declared element type. Elements that come back null are
 * dropped, and any non-array JSON becomes an empty list.
 */
package com.dalrario.kwik.transfer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        if (jsonElement != null) {
            List emptyList = Collections.emptyList();
            if (jsonElement instanceof JsonArray) {
                JsonArray asJsonArray = jsonElement.getAsJsonArray();
                // The target type must be parameterized, such as a List of some element class; a
                // raw List type fails this cast.
                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < asJsonArray.size(); i++) {
                    Object item = jsonDeserializationContext.deserialize(asJsonArray.get(i), elementType);
                    // Elements that deserialize to null, such as JSON nulls, are skipped, so the
                    // result can be shorter than the array.
                    if (item != null) {
                        arrayList.add(item);
                    }
                }
                return arrayList;
            }
            // Collections.emptyList is immutable, so callers can't add to a list returned from
            // this path.
            return emptyList;
        } else {
            // A null element reaches here and ends in a NullPointerException instead of a list.
            throw null;
        }
    }
}
