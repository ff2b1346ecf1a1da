/*
 * Plugs into Gson as a factory that claims only message types declared directly inside EditorSdk2,
 * and leaves every other type to later factories by returning null. Writing turns a message into
 * its protobuf bytes and then one Base64 string. Reading reverses this into a fresh instance made
 * through the message's no-argument constructor. JSON null maps to a Java null both ways.
 */
package app.editorsdk.gson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.apache.commons.codec.binary.Base64;

import java.io.IOException;

/**
 * Gson adapters for the editor SDK's messages (the assets, ranges and filters of
 * {@link EditorSdk2}) that a saved edit project holds: each is stored as one string, the Base64 of
 * its protobuf bytes, as the project itself is stored by VideoProjectTypeAdapterFactory.
 */
public final class EditorSdkTypeAdapters {

    private EditorSdkTypeAdapters() {
    }

    public static TypeAdapterFactory create() {
        return new TypeAdapterFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                Class<? super T> rawType = type.getRawType();
                // A message nested one level further, such as a class inside an EditorSdk2
                // message, has that message as its enclosing class and so is not claimed.
                if (!MessageNano.class.isAssignableFrom(rawType) || rawType.getEnclosingClass() != EditorSdk2.class) {
                    return null;
                }
                return (TypeAdapter<T>) new MessageAdapter<>((Class<? extends MessageNano>) rawType);
            }
        };
    }

    static final class MessageAdapter<M extends MessageNano> extends TypeAdapter<M> {
        private final Class<M> messageClass;

        MessageAdapter(Class<M> messageClass) {
            this.messageClass = messageClass;
        }

        @Override
        public void write(JsonWriter out, M value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(new Base64().encodeAsString(MessageNano.toByteArray(value)));
        }

        @Override
        public M read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Bytes that do not parse make mergeFrom throw, and that error leaves read as an
            // IOException; only a failure to build the instance is wrapped in JsonParseException.
            byte[] bytes = new Base64().decode(in.nextString());
            try {
                return MessageNano.mergeFrom(messageClass.getDeclaredConstructor().newInstance(), bytes);
            } catch (ReflectiveOperationException e) {
                throw new JsonParseException("cannot create " + messageClass.getName(), e);
            }
        }
    }
}
