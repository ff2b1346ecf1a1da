/*
 * Process-wide cache of switch configs by key, filled on demand from a provider, that announces
 * each new or replacing value to listeners. The provider and the initialized flag must both be set
 * before loads work; until then loads return null, or throw in strict mode. The cache map doubles
 * as the lock for the listener registry, and listeners run while it is held.
 */
package app.switchconfig.store;

import com.kwai.sdk.switchconfig.SwitchConfig;

import app.switchconfig.StrictMode;
import app.switchconfig.SwitchConfigListener;

import java.util.HashMap;
import java.util.Map;

public class SwitchConfigStore {

    private static class StoreHolder {
         private static final SwitchConfigStore INSTANCE = new SwitchConfigStore();

         static SwitchConfigStore getInstance() {
             return INSTANCE;
         }
    }

    public static SwitchConfigStore getInstance() {
        return StoreHolder.getInstance();
    }

    private final Map<String, SwitchConfig> cache = new HashMap<>(16);

    public SwitchConfigProvider provider;

    private SwitchConfigListenerRegistry registry = new SwitchConfigListenerRegistry();

    /**
     * Set from outside the store; checkInitialized reads it on every load.
     */
    public volatile boolean initialized = false;

    private SwitchConfigStore() {
    }

    private boolean checkInitialized() {
        if(!initialized) {
            if(StrictMode.isStrictMode()) {
                throw new IllegalStateException("Please init switchConfig SDK first!!!");
            }
            return false;
        }
        return true;
    }

    public SwitchConfig loadConfig(String key) {
        final boolean inited = checkInitialized();
        if(!inited) {
            return null;
        }
        SwitchConfig result;
        synchronized (cache) {
            result = cache.get(key);
            if (result != null) {
                return result;
            }
        }
        // The fetch runs outside the lock, so two threads can fetch the same key; the block below
        // decides which result is kept.
        result = provider.fetchConfig(key);

        synchronized (cache) {
            if (result != null) {
                if (!cache.containsKey(key)) {
                    cache.put(key, result);
                    notifyConfigChanged(key, result);
                } else {
                    // Key already present: a result whose policy type is 0 yields to a non-null existing entry,
                    // which is returned; any other result replaces the entry and notifies listeners.
                    SwitchConfig existing = cache.get(key);
                    if (result.getPolicyType() == 0 && existing != null) {
                        result = existing;
                    } else {
                        cache.put(key, result);
                        notifyConfigChanged(key, result);
                    }
                }
            } else {
                // A null fetch is stored as a null entry. The lookup above still sees null, so the
                // next load fetches again, and a later result with policy type 0 then replaces the
                // entry because the existing value is null.
                cache.put(key, null);
            }
        }
        return result;
    }

    public void addListener(String key, SwitchConfigListener listener) {
        synchronized (cache) {
            registry.addListener(key, listener);
        }
    }

    private void notifyConfigChanged(String key, SwitchConfig result) {
        registry.notifyListeners(key, result);
    }
}
