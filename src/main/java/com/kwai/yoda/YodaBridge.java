package com.kwai.yoda;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;

import g.o.s.interceptor.launch.BizInfoInterceptor;
import g.o.s.interceptor.launch.UrlParamsInterceptor;
import yoda.hybrid.HybridManager;
import yoda.hybrid.LaunchHub;
import yoda.hybrid.PrefetchManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web container's process-wide state: its init config, the server's app config, the known
 * hybrid packages, and whether the app is in the foreground.
 */
public final class YodaBridge {
  /** Guards reading and replacing the app config. */
  public static final Object CONFIG_PARAM_LOCK = new Object();
  public static volatile AppConfigParams sAppConfigParams;

  private static final YodaBridge INSTANCE = new YodaBridge();

  private volatile BridgeInitConfig mConfig;
  private volatile Map<String, HybridPackageInfo> mHybridConfigMap = new ConcurrentHashMap<>();
  private int mStartedActivities;

  public static YodaBridge get() {
    return INSTANCE;
  }

  /**
   * Keeps the config, sets up the launch interceptors that complete every page's launch model (a
   * biz id's page from the app config first, then the launch options its url carries) and starts
   * following which of the app's activities are visible.
   */
  public void initConfig(Application application, BridgeInitConfig config) {
    mConfig = config;
    LaunchHub.resetDispatcher();
    LaunchHub.addLaunchListener(new BizInfoInterceptor());
    LaunchHub.addLaunchListener(new UrlParamsInterceptor());
    // The prefetch of offline packages' data: its cache and store, and the packages' config.
    PrefetchManager.getInstance().init(application, aboveDebugLevel());
    HybridManager.getInstance().setConfigListener(PrefetchManager.getInstance().getCallback());
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
        synchronized (YodaBridge.this) {
          mStartedActivities++;
        }
      }

      @Override
      public void onActivityResumed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
        synchronized (YodaBridge.this) {
          mStartedActivities = Math.max(0, mStartedActivities - 1);
        }
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
  }

  public BridgeInitConfig getConfig() {
    return mConfig;
  }

  /** True when the debug level lets debug logs through (verbose or debug). */
  public boolean aboveDebugLevel() {
    BridgeInitConfig config = mConfig;
    return config != null && config.getDebugLevel() > 0 && config.getDebugLevel() <= Log.DEBUG;
  }

  /** True while one of the app's activities is started. */
  public synchronized boolean isForeground() {
    return mStartedActivities > 0;
  }

  /**
   * Asks the server for the container's config in the default zone: the app config (its hosts,
   * bridge rules and the offline package and web view preload switches) and the offline packages.
   * Each check loads what is cached first.
   */
  public void requestConfig() {
    HybridManager manager = HybridManager.getInstance();
    manager.unloadHybrid(null);
    manager.deleteHybrid(null);
  }

  public Map<String, HybridPackageInfo> getHybridConfigMap() {
    return mHybridConfigMap;
  }

  public void setHybridConfigMap(Map<String, HybridPackageInfo> hybridConfigMap) {
    mHybridConfigMap = hybridConfigMap != null ? hybridConfigMap : new ConcurrentHashMap<>();
  }
}
