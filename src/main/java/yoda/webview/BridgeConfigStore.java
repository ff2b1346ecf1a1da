/*
 * Lazily builds and caches two pieces of bridge configuration: the hosts that get cookies, and the
 * map from host keys to permitted JS bridge API patterns. Each one is merged a single time from
 * the domain info in YodaBridge.sAppConfigParams and from the global values of BridgeInitConfig.
 * Each uses double-checked locking on its own lock object with a volatile field. When a merged
 * result is empty and a config exists, the config's degrade value is returned instead; that value
 * is not cached.
 */
package yoda.webview;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.model.AppConfigParams;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BridgeConfigStore {
  public BridgeConfigStore() {}

  public static final class BridgeConfigHolder {
    public static final BridgeConfigStore INSTANCE = new BridgeConfigStore();

    public static BridgeConfigStore getInstance() {
      return INSTANCE;
    }
  }

  public static BridgeConfigStore getInstance() {
    return BridgeConfigHolder.getInstance();
  }

  /**
   * Null until the first build. Once built, it is kept for the life of the store and not rebuilt
   * here.
   */
  public volatile Set<String> cookieHosts;
  public final Object cookieLock = new Object();

  public Collection<String> getCookieHosts() {
    BridgeInitConfig config = YodaBridge.get().getConfig();
    if (cookieHosts == null) {
      synchronized (cookieLock) {
        // double check
        if (cookieHosts == null) {
          Set<String> hosts = new HashSet<>();
          AppConfigParams appConfigParams = YodaBridge.sAppConfigParams;
          if (appConfigParams != null
              && appConfigParams.mDomainInfo != null
              && appConfigParams.mDomainInfo.mInjectCookies != null) {
            hosts.addAll(appConfigParams.mDomainInfo.mInjectCookies);
          }
          Collection<String> globalCookieHosts =
              null == config ? null : config.getGlobalCookieHosts().get();
          if (globalCookieHosts != null) {
            // Both sources feed one set, so a host listed in both appears once.
            hosts.addAll(globalCookieHosts);
          }
          cookieHosts = hosts;
        }
      }
    }
    // 没有任何配置时回退到降级列表
    if (cookieHosts.isEmpty() && config != null) {
      return config.getDegradeCookieHosts();
    }
    return cookieHosts;
  }

  public final Object jsBridgeLock = new Object();
  public volatile Map<String, List<String>> jsBridgeApiMap;

  public Map<String, List<String>> getJsBridgeApiMap() {
    BridgeInitConfig config = YodaBridge.get().getConfig();
    if (jsBridgeApiMap == null) {
      synchronized (jsBridgeLock) {
        // double check
        if (jsBridgeApiMap == null) {
          Map<String, List<String>> apiMap = new HashMap<>();
          AppConfigParams appConfigParams = YodaBridge.sAppConfigParams;
          if (appConfigParams != null) {
            AppConfigParams.DomainInfo domainInfo = appConfigParams.mDomainInfo;
            if (domainInfo != null && domainInfo.mJsBridgeApiMap != null) {
              apiMap.putAll(domainInfo.mJsBridgeApiMap);
            }
          }
          Map<String, List<String>> globalJsBridgeApiMap =
              null == config ? null : config.getGlobalJsBridgeApiMap().get();
          if (globalJsBridgeApiMap != null) {
            // Global entries are added after domain entries, so a host key present in both takes
            // the global API list.
            apiMap.putAll(globalJsBridgeApiMap);
          }
          jsBridgeApiMap = apiMap;
        }
      }
    }
    // 没有任何配置时回退到降级列表
    if (jsBridgeApiMap.isEmpty() && config != null) {
      return config.getDegradeJsBridgeApiMap();
    }
    return jsBridgeApiMap;
  }
}
