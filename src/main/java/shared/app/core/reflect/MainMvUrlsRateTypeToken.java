package shared.app.core.reflect;

import com.dalrario.kwik.model.RateUrlItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * The Gson type of one field its deserializer reads; the deserializer passes itself in.
 */
public class MainMvUrlsRateTypeToken extends TypeToken<List<RateUrlItem>> {
    public MainMvUrlsRateTypeToken(Object deserializer) {
    }
}
