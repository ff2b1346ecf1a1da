/*
 * Holds saved page state as a static map from a state key to a map of named fields such as
 * pageList.
 */
package home.tab.state;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores saved state maps of pages by key.
 */
public final class PageStateStore {
    public static final Map<String, Map<String, Object>> states = new HashMap<>();

    public static <T> T getStateValue(String key, String fieldKey) {
        Map<String, Object> state = getState(key);
        if (state == null) {
            return null;
        }
        // Unchecked cast: a type mismatch only surfaces as a ClassCastException where the caller
        // uses the result.
        return (T) state.get(fieldKey);
    }

    public static Map<String, Object> getState(@NonNull String key) {
        return states.get(key);
    }

    public static boolean hasPageList(Bundle state, String key) {
        // True only when the bundle's state string equals key and a non-null pageList field is
        // stored under that key.
        return state != null
                && key != null
                && TextUtils.equals(key, state.getString("state"))
                && getStateValue(key, "pageList") != null;
    }

    public static void clearStates() {
        states.clear();
    }

    @NonNull
    public static Map<String, Object> createState(@NonNull String key) {
        // Replaces any earlier map stored for the same key.
        HashMap<String, Object> state = new HashMap<>();
        states.put(key, state);

        return state;
    }

}
