/*
 * Builds one Gson for the whole process. On top of Gson's defaults, it adds handling for API
 * response wrappers, friend lists, enums, lists, org.json objects and lenient booleans.
 * ApiClient.getGson returns this instance. BooleanAdapter accepts booleans, numbers and strings,
 * and JsonObjectAdapter converts between Gson's stream and JSONObject, recursing through readValue
 * for nested values.
 */
package app.net.retrofit;

import android.text.TextUtils;

import com.google.gson.stream.JsonToken;

import app.gson.adapter.EnumTypeAdapterFactory;
import com.dalrario.kwik.transfer.GsonCallbackTypeAdapterFactory;
import app.json.FriendListResponseAdapter;
import com.dalrario.kwik.transfer.ListDeserializer;
import app.model.response.FriendListResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import match.result.ApiResponse;
import match.result.ApiResponseDeserializer;
import match.result.ApiResponseSerializer;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统Gson对象统一入口
 */

public final class GsonProvider {

  /**
   * This is created once, when the class loads. Registering BooleanAdapter for both Boolean.class
   * and boolean.class is what makes primitive fields lenient as well.
   */
  public static final Gson GSON = new GsonBuilder()
                                   .registerTypeAdapter(ApiResponse.class, new ApiResponseSerializer())
                                   .registerTypeAdapter(ApiResponse.class, new ApiResponseDeserializer())
                                   .registerTypeAdapter(FriendListResponse.class, new FriendListResponseAdapter())
                                   .registerTypeAdapterFactory(new EnumTypeAdapterFactory())
                                   .registerTypeAdapter(Boolean.class, new BooleanAdapter())
                                   .registerTypeAdapter(boolean.class, new BooleanAdapter())
                                   .registerTypeAdapter(List.class, new ListDeserializer())
                                   .registerTypeAdapter(JSONObject.class, new JsonObjectAdapter())
                                   .registerTypeAdapterFactory(new GsonCallbackTypeAdapterFactory())
                                   .create();

  public static final class BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader in) throws IOException {
      JsonToken token = in.peek();
      switch (token) {
        case BOOLEAN:
          return in.nextBoolean();
        case STRING:
          final String value = in.nextString();
          if (TextUtils.equals("1", value)) {
            return Boolean.TRUE;
          } else {
            return Boolean.parseBoolean(value);
          }
        case NULL:
          in.nextNull();
          return null;
        case NUMBER:
          return in.nextInt() != 0;
        default:
          throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
      }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        out.value(value);
      }
    }
  }

  public static final class JsonObjectAdapter extends TypeAdapter<JSONObject> {

    @Override
    public void write(JsonWriter out, JSONObject value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        out.value(value.toString());
      }
    }

    @Override
    public JSONObject read(JsonReader in) throws IOException {
      JSONObject result = null;
      switch (in.peek()) {
        case BEGIN_OBJECT:
          result = new JSONObject();
          in.beginObject();
          while (in.hasNext()) {
            try {
              // JSONObject.put with a null value removes the key, so members whose value is JSON
              // null are left out of the result.
              result.put(in.nextName(), readValue(in));
            } catch (Exception e) {
              throw new IllegalStateException();
            }
          }
          in.endObject();
          break;
        case STRING:
          try {
            result = new JSONObject(in.nextString());
          } catch (Exception e) {
            throw new IllegalStateException();
          }
          break;
        case NULL:
          in.nextNull();
          break;
        default:
          throw new IllegalStateException();
      }

      return result;
    }

    /**
     * Recurses once per nesting level and turns nested objects and arrays into JSONObject and
     * JSONArray. Every number becomes a Double, so 1 reads as 1.0.
     */
    public final Object readValue(JsonReader in) throws Exception {
      JSONObject object;
      switch (in.peek()) {
        case STRING:
          return in.nextString();
        case BOOLEAN:
          return in.nextBoolean();
        case NUMBER:
          return in.nextDouble();
        case BEGIN_OBJECT:
          object = new JSONObject();
          in.beginObject();
          while (in.hasNext()) {
            String k = in.nextName();
            object.put(k, readValue(in));
          }
          in.endObject();
          return object;
        case BEGIN_ARRAY:
          JSONArray array = new JSONArray();
          in.beginArray();
          while (in.hasNext()) {
            array.put(readValue(in));
          }
          in.endArray();
          return array;
        case NULL:
          in.nextNull();
          return null;
        default:
          throw new IllegalStateException();
      }
    }
  }
}
