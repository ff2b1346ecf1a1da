/*
 * Presents JsonReaders.readSixth as a JsonReadAdapter and shares one instance, which carries no
 * fields of its own.
 */
package json.readers;

import android.util.JsonReader;

public final class SixthJsonAdapter implements JsonReaders.JsonReadAdapter {

    public static JsonReaders.JsonReadAdapter getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) {
        return JsonReaders.readSixth(reader);
    }

    /**
     * Built once at class initialisation; getInstance always returns this same object.
     */
    public static final SixthJsonAdapter instance = new SixthJsonAdapter();

}
