/*
 * Lets callers use JsonReaders.readSecond as a JsonReadAdapter, handing out one shared instance
 * from getInstance.
 */
package json.readers;

import android.util.JsonReader;

public final class SecondJsonAdapter implements JsonReaders.JsonReadAdapter {

    public static JsonReaders.JsonReadAdapter getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) {
        return JsonReaders.readSecond(reader);
    }

    /**
     * Initialised with the class, so it is set before getInstance can first return it.
     */
    public static final SecondJsonAdapter instance = new SecondJsonAdapter();

}
