/*
 * Gson factory that stores an editor project as one JSON string, the Base64 encoding of its
 * protobuf-nano bytes, with JSON null written and read for a null project.
 */
package app.editor.serial;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

public final class VideoProjectTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Only the exact VideoEditorProject class is handled; returning null lets Gson use its
        // other factories for every other type.
        if (EditorSdk2.VideoEditorProject.class != rawType) {
            return null;
        }
        return (TypeAdapter<T>) new VideoProjectTypeAdapter();
    }

    public static final class VideoProjectTypeAdapter extends TypeAdapter<EditorSdk2.VideoEditorProject> {

        @Override
        public EditorSdk2.VideoEditorProject read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // The string must be Base64 of a serialized project; parseFrom throws on malformed
            // protobuf bytes.
            String value = in.nextString();
            byte[] bytes = new org.apache.commons.codec.binary.Base64().decode(value);
            return EditorSdk2.VideoEditorProject.parseFrom(bytes);
        }

        @Override
        public void write(JsonWriter out, EditorSdk2.VideoEditorProject value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            byte[] bytes = MessageNano.toByteArray(value);
            out.value(new org.apache.commons.codec.binary.Base64().encodeAsString(bytes));
        }

    }

}
