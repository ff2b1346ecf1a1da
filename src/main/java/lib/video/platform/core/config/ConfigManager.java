package lib.video.platform.core.config;

import com.kwai.sdk.switchconfig.SwitchConfig;

import app.switchconfig.SwitchConfigManager;

/**
 * The SDKs' remote configs, one JSON value per key, read from the app's switch config.
 */
public class ConfigManager {
  /** The value under key read as type, null when there is none. */
  public <T> T getConfig(String key, Class<T> type) {
    return SwitchConfigManager.getInstance().getValue(key, type, null);
  }

  public void addConfigListener(String key, ConfigChangeListener listener) {
    SwitchConfigManager.getInstance().addConfigListener(key,
        (changedKey, config) -> listener.onConfigChanged(toJson(config)));
  }

  private static String toJson(SwitchConfig config) {
    return config == null || config.mValue == null ? "" : config.mValue.toString();
  }
}
