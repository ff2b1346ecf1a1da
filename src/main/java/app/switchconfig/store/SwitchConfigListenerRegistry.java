/*
 * Keeps a listener list per key and calls the listeners in registration order when that key's
 * config changes. It has no locking of its own; the store calls it while holding its cache lock.
 */
package app.switchconfig.store;

import com.kwai.sdk.switchconfig.SwitchConfig;

import app.switchconfig.SwitchConfigListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchConfigListenerRegistry {

    public Map<String, List<SwitchConfigListener>> listeners = new HashMap<>();

    void addListener(String key, SwitchConfigListener listener) {
        List<SwitchConfigListener> current = listeners.get(key);
        if (current == null) {
            current = new ArrayList<>();
            listeners.put(key, current);
        }
        // A listener added twice for the same key, as judged by equals, is kept once.
        if (!current.contains(listener)) {
            current.add(listener);
        }
    }

    void notifyListeners(String key, SwitchConfig switchConfig) {
        List<SwitchConfigListener> current = listeners.get(key);
        if (current == null) {
            return;
        }
        for (SwitchConfigListener listener : current) {
            if (listener != null) {
                listener.onConfigChanged(key, switchConfig);
            }
        }
    }
}
