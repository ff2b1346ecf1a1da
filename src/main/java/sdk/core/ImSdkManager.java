package sdk.core;

import android.content.Context;
import android.util.Log;

import middleware.sdk.api.ApiClient;

/**
 * The app-wide context, identity and event log that the app's components read: the app hands
 * them in once at start with {@link #init(Context, CommonParams)}.
 */
public final class ImSdkManager {
  private static final ImSdkManager INSTANCE = new ImSdkManager();
  private final lib.video.platform.core.config.ConfigManager mConfigManager =
      new lib.video.platform.core.config.ConfigManager();

  private volatile Context mContext;
  private volatile CommonParams mCommonParams;
  private volatile app.sdk.im.core.params.SdkInitParams mInitParams;
  private volatile app.event2.EventLogger mEventLogger;
  private final java.util.concurrent.atomic.AtomicInteger mErrorCount = new java.util.concurrent.atomic.AtomicInteger();
  private final ConfigService mConfigService = new ConfigService();
  private volatile sdk.core.log.LoggerProvider mLoggerFactory;
  private volatile CustomEventLogger mLogger = (category, eventName, params) ->
      Log.i(category, eventName + " " + params);

  public static ImSdkManager getInstance() {
    return INSTANCE;
  }

  /** The SDKs' remote configs (the camera kit's among them). */
  public lib.video.platform.core.config.ConfigManager getConfigManager() {
    return mConfigManager;
  }

  public void init(Context context, CommonParams commonParams) {
    mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    mCommonParams = commonParams;
  }

  /** The app's start: its common params, and the network setup the SDKs' API clients use. */
  public void init(app.sdk.im.core.params.SdkInitParams initParams) {
    mInitParams = initParams;
    app.sdk.im.core.params.SdkCommonParams commonParams = initParams.getCommonParams();
    init(commonParams.getContext(), commonParams);
  }

  /** What the app handed in at start; null before. */
  public app.sdk.im.core.params.SdkInitParams getInitParams() {
    return mInitParams;
  }

  public Context getContext() {
    return mContext;
  }

  public CommonParams getCommonParams() {
    return mCommonParams;
  }

  public boolean isDebugMode() {
    CommonParams params = mCommonParams;
    return params != null && params.isDebugMode();
  }

  /** Test builds: the params say so. */
  public boolean isTestMode() {
    CommonParams params = mCommonParams;
    return params != null && params.isTestMode();
  }

  /** The logger typed events go to; null until one registers. */
  public app.event2.EventLogger getEventLogger() {
    return mEventLogger;
  }

  public void register(app.event2.EventLogger eventLogger) {
    mEventLogger = eventLogger;
  }

  /** Counts a failed event hand-over and logs it as a custom event. */
  public void reportError() {
    int errors = mErrorCount.incrementAndGet();
    mLogger.logCustomEvent("ImSdkManager", "event_error", String.valueOf(errors));
  }

  public int getErrorCount() {
    return mErrorCount.get();
  }

  /** A client for the server API of one of the app's components, e.g. "yoda" for web pages. */
  public ApiClient.Builder newApiBuilder(String sdkName) {
    return new ApiClient.Builder(sdkName);
  }

  public CustomEventLogger getLogger() {
    return mLogger;
  }

  /** Where custom events go; logcat until the app sets its own logger. */
  public void setLogger(CustomEventLogger logger) {
    mLogger = logger;
  }

  /** Where components get their loggers from; set by the log SDK when it starts. */
  public void setLoggerFactory(sdk.core.log.LoggerProvider loggerFactory) {
    mLoggerFactory = loggerFactory;
  }

  /** The configs the server pushes to each component, by component name. */
  public ConfigService getConfigService() {
    return mConfigService;
  }

  /**
   * Keeps the latest config of each component and hands every new one to the component's
   * subscribers; a subscriber gets the current config at once when there is one.
   */
  public static final class ConfigService {
    private final java.util.Map<String, String> mConfigs = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, java.util.List<ConfigListener>> mListeners =
        new java.util.concurrent.ConcurrentHashMap<>();

    public void subscribe(String name, ConfigListener listener) {
      mListeners.computeIfAbsent(name, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(listener);
      String current = mConfigs.get(name);
      if (current != null) {
        listener.onConfig(current);
      }
    }

    public void publish(String name, String config) {
      mConfigs.put(name, config);
      java.util.List<ConfigListener> listeners = mListeners.get(name);
      if (listeners != null) {
        for (ConfigListener listener : listeners) {
          listener.onConfig(config);
        }
      }
    }
  }

  public interface ConfigListener {
    void onConfig(String config);
  }

  /** Who and what the app is, read when a log or a request needs it. */
  public interface CommonParams {
    String getProductName();

    String getPlatform();

    /** Who the app runs for: the user id when signed in, else the device id. */
    String getIdentity();

    String getUserId();

    String getDeviceId();

    String getChannel();

    /** The component's version. */
    String getVersion();

    String getAppVersion();

    String getLanguage();

    String getCountryCode();

    double getLatitude();

    double getLongitude();

    boolean isDebugMode();

    boolean isTestMode();

    /** The id the user is known by across the maker's apps. */
    String getGlobalId();

    /** The hot-fix patch the app runs with; empty when none. */
    String getHotfixPatchVersion();

    default String getDeviceModel() {
      return android.os.Build.MODEL;
    }

    default String getSystemVersion() {
      return android.os.Build.VERSION.RELEASE;
    }
  }

  public interface CustomEventLogger {
    void logCustomEvent(String category, String eventName, String params);

    /** An SDK announces itself with its name and version. */
    default void setup(String sdkName, String sdkVersion) {
      logCustomEvent(sdkName, "setup", sdkVersion);
    }
  }
}
