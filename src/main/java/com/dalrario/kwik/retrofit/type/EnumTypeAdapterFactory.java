/*
 * Gives Gson enum adapters that write each constant under its SerializedName value, or else its
 * constant name, and that also accept alternate names when reading. create passes over non-enum
 * types, and each EnumTypeAdapter fills two lookup maps once in its constructor, which read and
 * write then use. Reading rejects JSON null and unknown names with an IOException instead of
 * returning null.
 */
package com.dalrario.kwik.retrofit.type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null lets Gson try other factories for anything that is not an enum; Enum
        // itself is excluded because it has no constants.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // Constants with their own bodies are subclasses of the declaring enum
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass();
        }
        return new EnumTypeAdapter(rawType);
    }

    public static final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {

        public final Map<String, T> nameToConstant = new HashMap<>();

        public final Map<T, String> constantToName = new HashMap<>();

        /**
         * Example: a constant RED with SerializedName value r and alternate red gives
         * nameToConstant {r: RED, red: RED} and constantToName {RED: r}. RED is then written as r,
         * and either r or red reads back as RED. Primary names are put after alternates, so a
         * primary name wins a clash.
         */
        public EnumTypeAdapter(Class<T> classOfT) {
            try {
                for (T constant : classOfT.getEnumConstants()) {
                    String name = constant.name();
                    // Each enum constant is a public field of its enum, so getField finds it, and
                    // the catch treats a failure as impossible.
                    SerializedName annotation = classOfT.getField(name).getAnnotation(SerializedName.class);
                    if (annotation != null) {
                        name = annotation.value();
                        for (String alternate : annotation.alternate()) {
                            this.nameToConstant.put(alternate, constant);
                        }
                    }
                    this.nameToConstant.put(name, constant);
                    this.constantToName.put(constant, name);
                }
            } catch (NoSuchFieldException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            // A null value, or a constant missing from the map, is written as JSON null.
            String name = null;
            if (value != null) {
                name = this.constantToName.get(value);
            }
            out.value(name);
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                throw new IOException("enum is null");
            }
            // nextString also accepts a JSON number as its text, while other tokens make it throw.
            T t = this.nameToConstant.get(reader.nextString());
            if (t != null) {
                return t;
            }
            throw new IOException("enum is null");
        }
    }
}
