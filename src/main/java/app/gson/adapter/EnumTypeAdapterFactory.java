/*
 * Serializes and parses enum constants by their Gson SerializedName value instead of the Java
 * constant name. The factory's create method rejects non-enum types and hands the declaring enum
 * class to EnumTypeAdapter. That adapter's constructor fills two maps once, and read and write
 * only look names up in them afterwards.
 */
package app.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null tells Gson this factory does not handle the type, so other factories are
        // tried. Enum itself is excluded because it has no constants to map.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // Constants with a body are anonymous subclasses of the enum
        if (!rawType.isEnum()) {
            // For a constant with a body the raw type is its anonymous class, where
            // getEnumConstants returns null; the superclass is the enum that declares the
            // constants.
            rawType = rawType.getSuperclass();
        }
        return new EnumTypeAdapter(rawType);
    }

    public static final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {

        /**
         * Holds primary names and alternates, so read accepts any of them; constantToName holds
         * only the primary name, so write always emits that one.
         */
        public final Map<String, T> nameToConstant = new HashMap();

        public final Map<T, String> constantToName = new HashMap();

        public EnumTypeAdapter(Class<T> classOfT) {
            try {
                for (T constant : classOfT.getEnumConstants()) {
                    String name = constant.name();
                    // Each enum constant is a public field named after the constant, so this
                    // lookup finds it and the catch at the end is not expected to run.
                    Field field = classOfT.getField(name);
                    SerializedName enumMember = field.getAnnotation(SerializedName.class);
                    if (enumMember != null) {
                        name = enumMember.value();
                        for (String alternate : enumMember.alternate()) {
                            // Alternates are put before the primary name, and later puts replace
                            // earlier ones. If two constants share a string, the constant
                            // processed last owns it.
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
        public T read(JsonReader jsonReader) throws IOException {
            // A JSON null is consumed and then rejected, so read never returns null; an unknown
            // string also ends in the same IOException below.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                throw new IOException("enum is null");
            }
            T enumValue = this.nameToConstant.get(jsonReader.nextString());
            if (enumValue != null) {
                return enumValue;
            }
            throw new IOException("enum is null");
        }

        @Override
        public void write(JsonWriter jsonWriter, T value) throws IOException {
            // Every constant was put into constantToName by the constructor, so a non-null value
            // always has a name; a null value is written as JSON null.
            jsonWriter.value(value == null ? null : constantToName.get(value));
        }
    }
}
