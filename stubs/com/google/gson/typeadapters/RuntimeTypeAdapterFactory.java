/*
 * Keeps the label-to-subtype map and its reverse. The create method builds one adapter for the
 * base type, which picks a subtype's delegate by its label.
 */
package com.google.gson.typeadapters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Gson's extra RuntimeTypeAdapterFactory: the served copy has no default subtype, which
 * the essay config parser registers. A value of the base type is read as the subtype its label field
 * names; a missing or unknown label reads as the default subtype. A value is written with its
 * subtype's fields and its label.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<?> baseType;
    private final String typeFieldName;
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();
    private Class<?> defaultSubtype;

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    /**
     * Unlike Gson's version, this accepts a null type or label without complaint.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    /** The subtype read when the label is missing or names no registered subtype. */
    public RuntimeTypeAdapterFactory<T> registerDefaultSubtype(Class<? extends T> type) {
        defaultSubtype = type;
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }
        final TypeAdapter<?> defaultDelegate = defaultSubtype == null ? null
                : gson.getDelegateAdapter(this, TypeToken.get(defaultSubtype));
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                JsonElement label = element.getAsJsonObject().get(typeFieldName);
                TypeAdapter<?> delegate = label == null || label.isJsonNull() ? null : labelToDelegate.get(label.getAsString());
                // Gson's version throws when the label field is missing. Here a missing, null or
                // unknown label falls back to the default delegate, and the read throws only when
                // no default is set.
                if (delegate == null) {
                    delegate = defaultDelegate;
                }
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " subtype named " + label);
                }
                @SuppressWarnings("unchecked") R value = (R) delegate.fromJsonTree(element);
                return value;
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                Class<?> srcType = value.getClass();
                @SuppressWarnings("unchecked") TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + "; did you forget to register a subtype?");
                }
                JsonObject fields = delegate.toJsonTree(value).getAsJsonObject();
                JsonObject object = new JsonObject();
                // Gson's version throws when the subtype's own fields already hold this name. Here
                // that field is kept as written, and no label is added.
                if (!fields.has(typeFieldName)) {
                    object.add(typeFieldName, new JsonPrimitive(subtypeToLabel.get(srcType)));
                }
                for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                    object.add(entry.getKey(), entry.getValue());
                }
                elementAdapter.write(out, object);
            }
        };
    }
}
