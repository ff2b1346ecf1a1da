/*
 * Sets up the camera kit and the IM SDK at application create and gives the SDK its network
 * settings, request parameters and key-value storage. onApplicationCreate backs the camera kit's
 * preferences with a SharedPreferences file and initializes the kit. It then initializes the IM
 * SDK with AzerothInitParams, requests the camera config and installs a log delegate.
 * AzerothInitParams hands the SDK the kit's resources, a fresh SdkNetworkConfig from
 * createSdkConfig and a fresh KwikInitCommonParams, whose getters read user and device state on
 * every call. createSdkConfig chooses between a fixed test host list and router-provided hosts
 * based on the test flag.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.router.RouterType;
import com.kwai.video.kscamerakit.KSCameraKitSPManager;

import app.init.InitModule;
import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.core.LoggerRegistry;
import app.tab.AppContext;
import app.net.retrofit.NetworkServices;
import app.config2.TestConfig;
import app.network.util.ParamKeys;
import app.util2.prefs.PreferenceManager;
import lib.video.kit.camera.CameraKitManager;
import app.store.PreferenceStore;
import app.log3.Logger;
import app.log3.LogDelegate;
import sdk.core.ImSdkManager;
import app.sdk.im.core.util.ArrayUtils;
import app.sdk.im.core.params.SdkResources;
import app.sdk.im.core.params.SdkInitParams;
import app.sdk.im.core.params.SdkCommonParams;
import app.sdk.im.core.params.BaseCommonParams;
import app.sdk.im.core.params.SdkParamsUtils;
import app.sdk.im.core.net.SdkHeaderProvider;
import app.sdk.im.core.net.NetworkConfig;
import app.sdk.im.core.net.SdkNetUtils;
import app.sdk.im.core.net.SdkNetworkConfig;
import app.sdk.media.stats.header.BenchmarkHeaders;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AzerothInitModule extends InitModule {

  /**
   * Nothing is cached: every call builds new NetworkConfig and SdkNetworkConfig objects.
   */
  public static SdkNetworkConfig getSdkConfig() {
    return createSdkConfig();
  }

  public static SdkNetworkConfig createSdkConfig() {
    // Both config variants share this NetworkConfig. Its header provider queries Me and the device
    // helpers each time it fills params, so the headers follow login and logout.
    final NetworkConfig netConfig = new NetworkConfig();
    netConfig.setHeaderProvider(new SdkHeaderProvider() {
      @Override public void fillParams(@NonNull Map<String, String> params) {
        params.put("ud", Me.getInstance().getUserId());
        params.put("appLanguage", LoggerRegistry.getLogger().getAppLanguage());
        params.put("country_code", LoggerRegistry.getLogger().getCountryCode());
        params.put("client_key", DeviceInfo.getClientKey());
        // Fully qualified because the app's own DeviceInfo is already imported under the same
        // simple name.
        String socName = lib.video.kit.camera.util.DeviceInfo.getSocName(AppContext.getContext());
        String socLog = "socName:" + socName;
        params.put("socName", socName);

        if (Me.getInstance().hasNoServiceToken()) {
          params.put(ParamKeys.getTokenKey(), Me.getInstance().getServiceToken());
          params.put("49er.api_client_salt", Me.getInstance().getTokenSecurity());
        }
      }

      @NonNull
      @Override public Map<String, String> getExtraParams() {
        return BenchmarkHeaders.getCommonHeaders();
      }
    });

    // The test flag is read only when the config is built; toggling it later affects only configs
    // built afterwards.
    if (TestConfig.isForceAzerothTestApi()) {
      // Test variant: a single fixed host and isTestNet always false. Its other methods delegate
      // to SdkNetUtils exactly as the default variant's do.
      return new SdkNetworkConfig() {
        @Override public NetworkConfig getNetworkConfig() {
          return netConfig;
        }

        @Override public List<String> getHosts() {
          return ArrayUtils.asList(new String[]{"zt.test.example"});
        }

        @Override public boolean isRetryEnabled() {
          return SdkNetUtils.useAzerothProxy(this);
        }

        @Override public List<Interceptor> getInterceptors() {
          return SdkNetUtils.getInterceptors(this);
        }

        @Override public boolean isDebugEnabled() {
          return SdkNetUtils.allowHttpFallback(this);
        }

        @Override public boolean isTestNet() {
          return false;
        }

        @Override public void configure(OkHttpClient.Builder builder) {
          SdkNetUtils.configureBuilder(this, builder);
        }
      };
    }

    // Default variant: the hosts are fetched from the speed-test service's ZT router list on each
    // getHosts call, and isTestNet is delegated to SdkNetUtils.
    return new SdkNetworkConfig() {
      @Override public NetworkConfig getNetworkConfig() {
        return netConfig;
      }

      @Override public List<String> getHosts() {
        return NetworkServices.getTestSpeedService().getHostsByType(RouterType.ZT);
      }

      @Override public boolean isRetryEnabled() {
        return SdkNetUtils.useAzerothProxy(this);
      }

      @Override public List<Interceptor> getInterceptors() {
        return SdkNetUtils.getInterceptors(this);
      }

      @Override public boolean isDebugEnabled() {
        return SdkNetUtils.allowHttpFallback(this);
      }

      @Override public boolean isTestNet() {
        return SdkNetUtils.isProductionEnabled(this);
      }

      @Override public void configure(OkHttpClient.Builder builder) {
        SdkNetUtils.configureBuilder(this, builder);
      }
    };
  }

  @Override public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);

    // The preference store is installed before the kit's init. The kit is initialized before the
    // IM SDK, whose params ask CameraKitManager for resources, and the config request comes last.
    KSCameraKitSPManager.setPreferenceStore(new CameraSharedPreferencesHelper(application));
    CameraKitManager.getInstance().init(application);
    ImSdkManager.getInstance().init(new AzerothInitParams());
    CameraKitManager.getInstance().requestConfig();

    // SDK log output is discarded.
    Logger.setDelegate(new LogDelegate() {
      @Override public void logInfo(String tag, String msg) {
      }

      @Override public void logError(String tag, String msg, Throwable throwable) {
      }

      @Override public void logWarn(String tag, String msg) {
      }
    });
  }

  /**
   * PreferenceStore backed by the kscamerakit_config preferences file. It dispatches on the
   * runtime type and handles only String, Integer, Boolean, Float and Long.
   */
  public static class CameraSharedPreferencesHelper implements PreferenceStore {
    public SharedPreferences prefs;

    public CameraSharedPreferencesHelper(Application application) {
      final PreferenceManager preferenceManager = PreferenceManager.getInstance(application);
      prefs = preferenceManager.getPreferences("kscamerakit_config");
    }

    @Override public void clear() {
      // apply() writes to disk asynchronously, while the in-memory prefs show the change at once.
      prefs.edit().clear().apply();
    }

    @Override public boolean contains(String key) {
      return prefs.contains(key);
    }

    @Override public <E> void put(@NonNull String key, @NonNull E value) {
      // A new editor is opened for each call, so every put is its own apply. Values of any other
      // type, such as a Double, are not written.
      SharedPreferences.Editor editor = prefs.edit();

      if (value instanceof String) {
        editor.putString(key, (String) value).apply();
      } else if (value instanceof Integer) {
        editor.putInt(key, (Integer) value).apply();
      } else if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value).apply();
      } else if (value instanceof Float) {
        editor.putFloat(key, (Float) value).apply();
      } else if (value instanceof Long) {
        editor.putLong(key, (Long) value).apply();
      } else {
        String message = "unsupported type: (" + key + ", " + value + ", "
            + String.valueOf(value.getClass());
      }
    }

    /**
     * The default's runtime type picks the typed getter, so a key must be read with a default of
     * the same type it was written with. For example, put("k", 5) followed by get("k", 0L) calls
     * getLong on an int entry, which SharedPreferences rejects with a ClassCastException.
     */
    @Override public Object get(@NonNull String key, @NonNull Object defaultValue) {
      if (defaultValue instanceof String) {
        return prefs.getString(key, (String) defaultValue);
      } else if (defaultValue instanceof Integer) {
        return prefs.getInt(key, (Integer) defaultValue);
      } else if (defaultValue instanceof Boolean) {
        return prefs.getBoolean(key, (Boolean) defaultValue);
      } else if (defaultValue instanceof Float) {
        return prefs.getFloat(key, (Float) defaultValue);
      } else if (defaultValue instanceof Long) {
        return prefs.getLong(key, (Long) defaultValue);
      }

      String message = "unsupported type: (" + key + ", " + defaultValue + ", "
          + String.valueOf(defaultValue.getClass());
      // For an unsupported default type the result is null, not the default.
      return null;
    }
  }

  /**
   * Common params for the IM SDK. Every getter reads live state from DeviceInfo, AppContext, Me or
   * the test flags, so one instance reflects later session changes.
   */
  public static class KwikInitCommonParams extends BaseCommonParams {
    @Override public String getDeviceId() {
      return DeviceInfo.getDeviceId();
    }

    @Override public String getChannel() {
      return DeviceInfo.getChannel();
    }

    @Override public Application getContext() {
      return AppContext.getContext();
    }

    @Override public String getProductName() {
      return DeviceInfo.getProductName();
    }

    @Override public String getUserId() {
      return Me.getInstance().getUserId();
    }

    @Override public String getTokenSecurityBase64() {
      return Me.getInstance().getTokenSecurityBase64();
    }

    @Override public boolean isDebugMode() {
      return ConfigModuleManager.getInstance().isDebugBuild() || TestConfig.isLogTest();
    }

    /**
     * Uses the same flag that makes createSdkConfig choose the fixed test host, so test mode and
     * the test host switch together.
     */
    @Override public boolean isTestMode() {
      return TestConfig.isForceAzerothTestApi();
    }

    @Override public String getSid() {
      return Me.getInstance().getSid();
    }

    @Override public String getServiceToken() {
      return Me.getInstance().getServiceToken();
    }

    @Override public String getRefreshToken() {
      return null;
    }
  }

  public static class AzerothInitParams implements SdkInitParams {
    /**
     * Only the enclosing module creates this, in onApplicationCreate.
     */
    private AzerothInitParams() {}

    @Override public SdkResources getResources() {
      return CameraKitManager.getInstance().getResources();
    }

    /**
     * Each call builds a new SdkNetworkConfig, and getCommonParams likewise returns a new params
     * object each time.
     */
    @Override public SdkNetworkConfig getSdkConfig() {
      return AzerothInitModule.getSdkConfig();
    }

    @Override public long getTimeout() {
      return SdkParamsUtils.getDefaultTimeout(this);
    }

    @Override public SdkCommonParams getCommonParams() {
      return new KwikInitCommonParams();
    }
  }
}
