/*
 * Exposes JsonReaders.readFifth as a JsonReadAdapter through one shared instance that holds no
 * state of its own.
 */
package json.readers;

import android.util.JsonReader;

public final class FifthJsonAdapter implements JsonReaders.JsonReadAdapter {

    public static JsonReaders.JsonReadAdapter getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) {
        // Adds nothing of its own: the result and reader position are whatever readFifth leaves.
        return JsonReaders.readFifth(reader);
    }

    public static final FifthJsonAdapter instance = new FifthJsonAdapter();

}
