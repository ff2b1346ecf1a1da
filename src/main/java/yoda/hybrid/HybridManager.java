/*
 * Abstract entry point for offline hybrid packages. The configuration getters and setters read and
 * write shared YodaBridge state. Listener registration, delete, download and unload are left to
 * subclasses. getInstance returns the HybridManagerImpl singleton, so the concrete behaviour of
 * the abstract methods lives there.
 */
package yoda.hybrid;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;

import androidx.annotation.NonNull;

import sdk.core.ImSdkManager;

import java.io.File;
import java.util.Map;

public abstract class HybridManager {
  public static HybridManager getInstance() {
    return HybridManagerImpl.getInstance2();
  }

  /** 设置HybridConfigMap */
  public void setHybridConfigMap(Map<String, HybridPackageInfo> hybridConfigMap) {
    YodaBridge.get().setHybridConfigMap(hybridConfigMap);
  }

  /** 返回YodaBridge持有的HybridConfigMap */
  @NonNull
  public Map<String, HybridPackageInfo> getHybridConfigMap() {
    return YodaBridge.get().getHybridConfigMap();
  }

  /** 设置AppConfig */
  public void setAppConfig(AppConfigParams appConfig) {
    // Writes the static field that BridgeConfigStore reads when it first builds its cached cookie
    // hosts and JS bridge API map.
    YodaBridge.sAppConfigParams = appConfig;
  }

  public AppConfigParams getAppConfig() {
    return YodaBridge.sAppConfigParams;
  }

  /** 监听HybridConfig和AppConfig变化 */
  public abstract void setConfigListener(ConfigListener listener);

  public abstract void deleteHybrid(String hyId);

  /** 下载离线包 */
  public abstract void downloadHybrid(
      @NonNull String hyId,
      @NonNull String url,
      boolean incremental,
      @NonNull String checksum,
      @NonNull String filePath,
      LoadLogger logger);

  public abstract void unloadHybrid(String zoneId);

  /** 拼接文件路径 */
  public static String getHybridFilePath(String hyId) {
    // Each package has its own folder directly under the app files directory, named by hyId; for
    // example, hyId "abc" gives <filesDir>/abc. NetworkChangeReceiver builds the same path to test
    // whether a package is already present.
    return ImSdkManager.getInstance().getContext().getFilesDir().getAbsolutePath()
        + File.separator
        + hyId;
  }
}
