package shared.app.core.reflect;

import com.dalrario.kwik.model.CDNUrl;

import com.google.gson.reflect.TypeToken;

/**
 * The Gson type of one field its deserializer reads; the deserializer passes itself in.
 */
public class OverrideCoverThumbnailUrlsTypeToken extends TypeToken<CDNUrl[]> {
    public OverrideCoverThumbnailUrlsTypeToken(Object deserializer) {
    }
}
