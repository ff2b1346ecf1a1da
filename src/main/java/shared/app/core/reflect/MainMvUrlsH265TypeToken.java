package shared.app.core.reflect;

import com.dalrario.kwik.model.CDNUrl;

import com.google.gson.reflect.TypeToken;

/**
 * The Gson type of one field its deserializer reads; the deserializer passes itself in.
 */
public class MainMvUrlsH265TypeToken extends TypeToken<CDNUrl[]> {
    public MainMvUrlsH265TypeToken(Object deserializer) {
    }
}
