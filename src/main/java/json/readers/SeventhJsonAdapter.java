/*
 * Turns JsonReaders.readSeventh into a JsonReadAdapter so it can be handed to code that takes any
 * adapter.
 */
package json.readers;

import android.util.JsonReader;

public final class SeventhJsonAdapter implements JsonReaders.JsonReadAdapter {

    public static JsonReaders.JsonReadAdapter getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) {
        // The reader is passed through unchanged, and readSeventh's result is returned as is.
        return JsonReaders.readSeventh(reader);
    }

    public static final SeventhJsonAdapter instance = new SeventhJsonAdapter();

}
