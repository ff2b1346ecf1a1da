package benchmark.profile;

import com.google.gson.Gson;

/**
 * Keeps the device profile the benchmark checks its tests against; while none is known (null),
 * every test the config asks for runs.
 */
public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public DeviceProfile profile;

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public DeviceProfile getProfile() {
        return profile;
    }

    /**
     * The JSON form configs and results are stored, sent and reported in.
     */
    public static class ProfileUtil {
        private static final Gson GSON = new Gson();

        public static String toJson(Object object) {
            return GSON.toJson(object);
        }

        public static <T> T fromJson(String json, Class<T> type) {
            return GSON.fromJson(json, type);
        }
    }
}
