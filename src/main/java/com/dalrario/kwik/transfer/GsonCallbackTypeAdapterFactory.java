/*
 * Wraps Gson's adapter for DeserializeCallback types so each decoded object is checked after
 * reading. Invalid objects become null, and valid ones have doAfterDeserialize called before they
 * are returned. Writing, and every type that isn't a DeserializeCallback, goes straight to the
 * next adapter in Gson's chain.
 */
package com.dalrario.kwik.transfer;

import shared.app.core.model.DeserializeCallback;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonCallbackTypeAdapterFactory implements TypeAdapterFactory {
    @Override // com.google.gson.TypeAdapterFactory
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // getDelegateAdapter skips this factory, so the wrapper reads through the adapter Gson
        // would otherwise pick and does not recurse into itself.
        final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, typeToken);
        return DeserializeCallback.class.isAssignableFrom(typeToken.getRawType()) ? new TypeAdapter<T>() {

            @Override // com.google.gson.TypeAdapter
            public void write(JsonWriter jsonWriter, T value) throws IOException {
                delegateAdapter.write(jsonWriter, value);
            }

            @Override // com.google.gson.TypeAdapter
            public T read(JsonReader jsonReader) throws IOException {
                T value = (T) delegateAdapter.read(jsonReader);
                // A JSON null reads as null, which fails this instanceof test and is returned
                // unchanged.
                if (!(value instanceof DeserializeCallback)) {
                    return value;
                }
                DeserializeCallback deserializeCallback = (DeserializeCallback) value;
                // The validity check comes first, so doAfterDeserialize only runs on objects that
                // passed it.
                if (!deserializeCallback.isValid()) {
                    return null;
                }
                deserializeCallback.doAfterDeserialize();
                return value;
            }
        } : delegateAdapter;
    }
}
