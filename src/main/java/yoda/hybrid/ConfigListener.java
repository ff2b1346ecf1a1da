package yoda.hybrid;

import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridConfigParams;

import d.b.a;

/**
 * Receives hybrid-config and app-config updates. It is registered through
 * HybridManager.setConfigListener.
 */
public interface ConfigListener {
  void onHybridConfig(@a HybridConfigParams params);

  void onAppConfig(@a AppConfigParams params);
}
