package com.kwai.yoda;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;

/**
 * How the app sets up the web container: its debug level, the hosts that get cookies and the
 * bridge apis each host may call, plus the switches the server's app config turns on and off.
 */
public class BridgeInitConfig {
  private final Application mApplication;
  private final int mBackIconRes;
  private final int mDebugLevel;
  private final Supplier<Collection<String>> mGlobalCookieHosts;
  private final Supplier<Map<String, List<String>>> mGlobalJsBridgeApiMap;
  private Consumer<String> mDebugLogConsumer;
  private volatile boolean mOfflinePackageEnable;
  private volatile boolean mPreloadWebViewEnable;

  BridgeInitConfig(Builder builder) {
    mApplication = builder.mApplication;
    mBackIconRes = builder.mBackIconRes;
    mDebugLevel = builder.mDebugLevel;
    mGlobalCookieHosts = builder.mGlobalCookieHosts;
    mGlobalJsBridgeApiMap = builder.mGlobalJsBridgeApiMap;
  }

  /** A fresh builder for the web view proxy's HTTP client (the proxy adds its cookie jar and cost listener). */
  public OkHttpClient.Builder getWebProxyHttpClient() {
    return new OkHttpClient.Builder();
  }

  public Application getApplication() {
    return mApplication;
  }

  public int getBackIconRes() {
    return mBackIconRes;
  }

  /** An android.util.Log priority; 0 turns the container's logs off. */
  public int getDebugLevel() {
    return mDebugLevel;
  }

  public Supplier<Collection<String>> getGlobalCookieHosts() {
    return mGlobalCookieHosts;
  }

  public Supplier<Map<String, List<String>>> getGlobalJsBridgeApiMap() {
    return mGlobalJsBridgeApiMap;
  }

  /** Used when neither the server nor the app names any cookie host: none gets cookies. */
  public Collection<String> getDegradeCookieHosts() {
    return Collections.emptySet();
  }

  /** Used when neither the server nor the app names any bridge api: none is open to pages. */
  public Map<String, List<String>> getDegradeJsBridgeApiMap() {
    return Collections.emptyMap();
  }

  public String getDeviceName() {
    return Build.MODEL;
  }

  /**
   * How good the network is now, as its downstream bandwidth in Mbps; 0 without a network.
   */
  public int getNetworkScore() {
    ConnectivityManager manager =
        (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
    Network network = manager == null ? null : manager.getActiveNetwork();
    NetworkCapabilities capabilities =
        network == null ? null : manager.getNetworkCapabilities(network);
    return capabilities == null ? 0 : capabilities.getLinkDownstreamBandwidthKbps() / 1000;
  }

  /** Where the container's log lines go besides logcat, e.g. a debug overlay; may be null. */
  public Consumer<String> getDebugLogConsumer() {
    return mDebugLogConsumer;
  }

  public void setDebugLogConsumer(Consumer<String> debugLogConsumer) {
    mDebugLogConsumer = debugLogConsumer;
  }

  public boolean isOfflinePackageEnable() {
    return mOfflinePackageEnable;
  }

  public void setOfflinePackageEnable(boolean offlinePackageEnable) {
    mOfflinePackageEnable = offlinePackageEnable;
  }

  public boolean isPreloadWebViewEnable() {
    return mPreloadWebViewEnable;
  }

  public void setPreloadWebViewEnable(boolean preloadWebViewEnable) {
    mPreloadWebViewEnable = preloadWebViewEnable;
  }

  public static class Builder {
    private final Application mApplication;
    private int mBackIconRes;
    private int mDebugLevel;
    private Supplier<Collection<String>> mGlobalCookieHosts = Collections::emptySet;
    private Supplier<Map<String, List<String>>> mGlobalJsBridgeApiMap = Collections::emptyMap;

    public Builder(Application application) {
      mApplication = application;
    }

    public Builder setBackIconRes(int backIconRes) {
      mBackIconRes = backIconRes;
      return this;
    }

    public Builder setDebugLevel(int debugLevel) {
      mDebugLevel = debugLevel;
      return this;
    }

    public Builder setGlobalCookieHosts(Supplier<Collection<String>> globalCookieHosts) {
      mGlobalCookieHosts = globalCookieHosts;
      return this;
    }

    public Builder setGlobalJsBridgeApiMap(Supplier<Map<String, List<String>>> globalJsBridgeApiMap) {
      mGlobalJsBridgeApiMap = globalJsBridgeApiMap;
      return this;
    }

    public BridgeInitConfig build() {
      return new BridgeInitConfig(this);
    }
  }
}
