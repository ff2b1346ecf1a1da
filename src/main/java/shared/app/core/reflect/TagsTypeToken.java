package shared.app.core.reflect;

import com.dalrario.kwik.entity.TagItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * The Gson type of one field its deserializer reads; the deserializer passes itself in.
 */
public class TagsTypeToken extends TypeToken<List<TagItem>> {
    public TagsTypeToken(Object deserializer) {
    }
}
