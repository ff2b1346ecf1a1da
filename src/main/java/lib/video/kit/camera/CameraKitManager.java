/*
 * A process-wide singleton that creates one CameraKitConfig from the application context and then
 * feeds it parameters from the SDK config manager under the key "kscamerakit". init must come
 * first: requestConfig does nothing until initialized is set, and then runs only once. That run
 * applies the current params and registers a listener that applies them again on each non-empty
 * change. One lock guards all of these paths.
 */
package lib.video.kit.camera;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwai.video.kscamerakit.KSCameraKitResolutionSelector;
import com.kwai.video.kscamerakit.params.CameraResponseParams;

import app.device.DeviceInfoProvider;
import app.log3.Logger;
import sdk.core.ImSdkManager;
import lib.video.platform.core.config.ConfigChangeListener;

public class CameraKitManager {

  /**
   * The static INSTANCE is created when this nested class is first loaded, which is the first
   * getInstance call.
   */
  public static class InstanceHolder {

    public static CameraKitManager INSTANCE = new CameraKitManager();

    public static CameraKitManager get() {
      return INSTANCE;
    }
  }

  public DeviceInfoProvider resources;

  public CameraKitConfig config;

  /**
   * Guards config, initialized and configRequested across init, requestConfig and the config
   * listener.
   */
  public Object lock = new Object();

  public boolean initialized = false;

  public boolean configRequested = false;

  public Context context;

  public CameraKitManager() {
  }

  public static CameraKitManager getInstance() {
    return InstanceHolder.get();
  }

  @NonNull
  public DeviceInfoProvider getResources() {
    return resources;
  }

  @NonNull
  public CameraKitConfig getConfigSafe() {
    synchronized (lock) {
      return config;
    }
  }

  public void init(@NonNull Context context) {
    init(context, null);
  }

  /**
   * The second and any later call returns at once, even with different data. Only the application
   * context is kept, so a shorter-lived context passed in is not retained.
   */
  public void init(@NonNull Context context, String data) {
    synchronized (lock) {
      if (initialized) {
        return;
      }
      this.context = context.getApplicationContext();
      resources = new DeviceInfoProvider(this.context);
      config = new CameraKitConfig(this.context, data);
      KSCameraKitResolutionSelector.getInstance().init(this.context);
      initialized = true;
    }
  }

  /**
   * Fetches the params directly once before registering the listener, so values that already exist
   * are applied without waiting for a change.
   */
  public void requestConfig() {
    synchronized (lock) {
      if (initialized && !configRequested) {
        CameraResponseParams params = (CameraResponseParams) ImSdkManager
            .getInstance().getConfigManager().getConfig("kscamerakit", CameraResponseParams.class);
        Logger.info("KSCameraKit", "set config , response params is null ? : " + (params == null));
        config.updateParams(params);
        ImSdkManager.getInstance().getConfigManager().addConfigListener("kscamerakit", configListener);
        configRequested = true;
      }
    }
  }

  public ConfigChangeListener configListener = new ConfigChangeListener() {
    @Override
    public void onConfigChanged(String data) {
      // Empty data is skipped. Otherwise the data is only logged, and the params are read again
      // from the config manager.
      if (!"".equals(data)) {
        synchronized (lock) {
          Logger.info("KSCameraKit", "get config from server, config : " + data);
          CameraResponseParams params = (CameraResponseParams) ImSdkManager.getInstance().getConfigManager()
              .getConfig("kscamerakit", CameraResponseParams.class);
          config.updateParams(params);
        }
      }
    }
  };
}
