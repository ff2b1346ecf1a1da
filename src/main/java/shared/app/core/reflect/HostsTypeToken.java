package shared.app.core.reflect;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * The Gson type of one field its deserializer reads; the deserializer passes itself in.
 */
public class HostsTypeToken extends TypeToken<List<String>> {
    public HostsTypeToken(Object deserializer) {
    }
}
