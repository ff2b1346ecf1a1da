/*
 * Process-wide facade over SwitchConfigStore that turns a key into a typed value with a fallback.
 * The singleton is built lazily through a holder class and takes the store singleton at that
 * point. getValue loads the config, returns the default when none comes back, and otherwise lets
 * the config convert the value.
 */
package app.switchconfig;

import com.kwai.sdk.switchconfig.SwitchConfig;

import app.switchconfig.store.SwitchConfigStore;

import java.lang.reflect.Type;

public class SwitchConfigManager {

    private static class ManagerHolder {
          private static final SwitchConfigManager INSTANCE = new SwitchConfigManager();

          static SwitchConfigManager getInstance() {
              return INSTANCE;
          }
    }

    public static SwitchConfigManager getInstance() {
        return ManagerHolder.getInstance();
    }

    private SwitchConfigStore mStore;

    private SwitchConfigManager() {
        mStore = SwitchConfigStore.getInstance();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getValue(key, boolean.class, defaultValue);
    }


    /**
     * The listener hears each new value the store takes for key.
     */
    public void addConfigListener(String key, SwitchConfigListener listener) {
        mStore.addListener(key, listener);
    }

    public SwitchConfig getConfig(String key) {
        return mStore.loadConfig(key);
    }

    public <T> T getValue(String key, Type type, T defaultValue) {
        final SwitchConfig config = getConfig(key);
        // Null covers both a store that is not yet initialized, outside strict mode, and a key
        // that the provider has no config for.
        if (config == null) {
            return defaultValue;
        }
        return config.getValue(type, defaultValue);
    }
}
