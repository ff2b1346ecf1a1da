/*
 * Pluggable JSON parsing and serialization contract that JsonHelper forwards its calls to.
 */
package app.json2;

import java.lang.reflect.Type;

public interface JsonDelegate {

    <D> D fromJson(String json, Type typeOfD);

    String readString(String key);

    <T> T fromJsonAny(String json);

    String serialize(Object data);
}
