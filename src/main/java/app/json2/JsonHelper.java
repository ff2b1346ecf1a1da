/*
 * Static front for JSON work: each method forwards to the shared delegate field, so setDelegate
 * must be called before any of them, or they throw NullPointerException.
 */
package app.json2;

import java.lang.reflect.Type;

public final class JsonHelper {

    public static JsonDelegate delegate;

    public static <D> D fromJson(String json, Type typeOfD) {
        return delegate.fromJson(json, typeOfD);
    }

    public static <T> T fromJsonAny(String json) {
        return delegate.fromJsonAny(json);
    }

    public static String toJson(Object data) {
        return delegate.serialize(data);
    }

    public static String readString(String json) {
        return delegate.readString(json);
    }

    public static void setDelegate(JsonDelegate d) {
        delegate = d;
    }
}
