package app.util;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Maps as the event logs carry them.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** JSON forms. */
    public static final class Json {
        private static final Gson GSON = new Gson();

        private Json() {
        }

        public static String toJson(Map<String, String> map) {
            return GSON.toJson(map);
        }
    }
}
