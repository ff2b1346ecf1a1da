/*
 * Adapts JsonReaders.readFourth to the JsonReadAdapter interface through one shared instance that
 * holds no state of its own.
 */
package json.readers;

import android.util.JsonReader;

public final class FourthJsonAdapter implements JsonReaders.JsonReadAdapter {

    public static JsonReaders.JsonReadAdapter getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) {
        // Delegates straight to readFourth, with no extra checks or conversion.
        return JsonReaders.readFourth(reader);
    }

    public static final FourthJsonAdapter instance = new FourthJsonAdapter();

}
