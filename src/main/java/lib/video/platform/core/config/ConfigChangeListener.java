package lib.video.platform.core.config;

/**
 * Told when the remote config under the key it listens to changes; data is the new value as JSON,
 * "" when there is none.
 */
public interface ConfigChangeListener {
  void onConfigChanged(String data);
}
