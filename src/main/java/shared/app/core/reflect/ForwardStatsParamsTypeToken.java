package shared.app.core.reflect;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * The Gson type of one field its deserializer reads; the deserializer passes itself in.
 */
public class ForwardStatsParamsTypeToken extends TypeToken<HashMap<String, String>> {
    public ForwardStatsParamsTypeToken(Object deserializer) {
    }
}
