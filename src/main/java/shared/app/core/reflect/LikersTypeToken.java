package shared.app.core.reflect;

import com.dalrario.kwik.entity.QUser;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * The Gson type of one field its deserializer reads; the deserializer passes itself in.
 */
public class LikersTypeToken extends TypeToken<List<QUser>> {
    public LikersTypeToken(Object deserializer) {
    }
}
