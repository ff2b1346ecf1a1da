/*
 * Wraps JsonReaders.readFirst in a JsonReadAdapter so it can be passed wherever an adapter is
 * expected.
 */
package json.readers;

import android.util.JsonReader;

public final class FirstJsonAdapter implements JsonReaders.JsonReadAdapter {

    public static JsonReaders.JsonReadAdapter getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) {
        return JsonReaders.readFirst(reader);
    }

    /**
     * Created once when the class initialises, so getInstance and direct field access give the
     * same object.
     */
    public static final FirstJsonAdapter instance = new FirstJsonAdapter();

}
