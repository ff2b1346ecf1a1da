/*
 * Assembles the shared header of a protobuf ClientLog.ReportEvent: identity, app, device, network,
 * location and experiment packages, plus time zone and session id. buildReportEventWith is the
 * entry point; it calls buildCommonPackage, which calls each package builder in turn and then
 * fills ids and global attributes from LogManager's config and session, and afterwards overlays
 * per-event CommonParams when they are given. Values that rarely change are cached: package info
 * in a static field shared by all instances, and ISP and time-zone names per instance. Inputs come
 * from ImSdkManager common params, LogConfig suppliers, the ExtraProvider and Android system
 * classes.
 */
package app.evmero.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.nano.ClientCommon;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.evmero.LifecycleCallbacks;
import com.kwai.evmero.session.GlobalAttr;
import com.kwai.evmero.page.PageRecord;

import app.debug.params.CommonParams;
import app.debug.params.ExtraProvider;
import app.debug.params.LogConfig;
import app.debug.params.Supplier2;
import app.evmero.log.location.LocationInfo2;
import sdk.core.ImSdkManager;
import app.util.NetworkUtils;
import app.util.Preconditions;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class ReportEventBuilder {
  static {
    Pattern.compile("^[0-9a-fA-F]{16}$");
    new Random();
  }

  /**
   * Shared by every instance; set on the first successful lookup in getPackageInfo2 and never
   * cleared, so after a failed lookup it stays null and the next call tries again.
   */
  public static PackageInfo cachedPackageInfo = null;

  public LifecycleCallbacks lifecycleCallbacks;

  public Context appContext;

  public LogConfig config;

  public ExtraProvider provider;

  /**
   * Filled lazily by buildNetworkPackage; while NetworkUtils.getIspName returns null it stays null
   * and is looked up again on each call.
   */
  public String ispName;
  /**
   * Filled on the first buildReportEventWith call. The stored value always ends with a space and
   * the zone ID, so it is never empty afterwards and later calls reuse it.
   */
  public String timeZoneName;

  public ReportEventBuilder(
      Context appContext, LogConfig config, LifecycleCallbacks lifecycleCallbacks) {
    this.appContext = appContext;
    this.config = config;
    // The extra provider is read from the config once here and used later for location and
    // experiments.
    this.provider = config.getExtraProvider();
    this.lifecycleCallbacks = lifecycleCallbacks;
    appContext.getSharedPreferences("EvmeroSharedPreference", 0);
  }

  /**
   * Unknown names give 0. A string switch throws NullPointerException on null, so callers such as
   * buildAppPackage need a non-null product name.
   */
  public static int getProductId(String productName) {
    switch (productName) {
      case "KUAISHOU":
        return 1;
      case "KUAISHOU_GAME_EXTENSION":
        return 2;
      case "KUAISHOU_LIVE_MATE":
        return 3;
      case "KUAISHOU_VIDEO_EDITOR":
        return 4;
      case "COSMICVIDEO":
        return 5;
      case "GETKWAI":
        return 6;
      case "DOUTIAN":
        return 7;
      case "WEB_GAME":
        return 8;
      case "ACFUN_APP":
        return 9;
      case "ACFUN_WEB":
        return 10;
      case "GAME_DOUDIZHU":
        return 11;
      case "WECHAT_SMALL_APP":
        return 12;
      case "NEBULA":
        return 13;
      case "KWAI_GAME_LIVE_PLUGIN":
        return 14;
      case "ACFUN_GAME_CENTER":
        return 15;
      case "GAME_DIANDIANXIAO":
        return 16;
      case "THANOS":
        return 17;
      default:
        return 0;
    }
  }

  /**
   * Codes 0 to 10 have names; any other code gives an empty string.
   */
  public static String getPlatformName(int platform) {
    switch (platform) {
      case 0:
        return "UNKNOWN_PLATFORM";
      case 1:
        return "ANDROID_PHONE";
      case 2:
        return "ANDROID_PAD";
      case 3:
        return "IPHONE";
      case 4:
        return "IPAD";
      case 5:
        return "WINDOWS_PC";
      case 6:
        return "ANDROID_PHONE_H5";
      case 7:
        return "IPHONE_H5";
      case 8:
        return "OUTSIDE_ANDROID_H5";
      case 9:
        return "OUTSIDE_IOS_H5";
      case 10:
        return "PC_WEB";
      default:
        return "";
    }
  }

  /**
   * The code of a platform name, the inverse of getPlatformName; 0 for any other name.
   */
  public static int getPlatformCode(String platformName) {
    // Inverts getPlatformName by trying codes 1 to 10: "ANDROID_PAD" matches at 2 and returns 2,
    // while "UNKNOWN_PLATFORM", null or any other string matches none and falls through to 0.
    for (int platform = 1; platform <= 10; platform++) {
      if (getPlatformName(platform).equals(platformName)) {
        return platform;
      }
    }
    return 0;
  }

  /**
   * The order of checks decides the code: availability first, then a missing active network, then
   * Wi-Fi, and only then the mobile subtype.
   */
  public static int getNetworkType(Context context) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      // No network connection
      return 1;
    } else if (NetworkUtils.getActiveNetworkInfo(context) == null) {
      // No active network connection
      return 0;
    } else if (NetworkUtils.isWifi(context)) {
      // Wi-Fi connection
      return 2;
    }

    // Subtypes other than 2g, 3g, 4g and 5g map to 6, e.g. "5g" gives 7. A null subtype would
    // throw NullPointerException from the string switch.
    String subType = NetworkUtils.getMobileSubtype(context);
    switch (subType) {
      case "2g":
        return 5;
      case "3g":
        return 4;
      case "4g":
        return 3;
      case "5g":
        return 7;
      default:
        return 6;
    }
  }

  /**
   * Looks up this app's own package once; on NameNotFoundException the trace is printed and the
   * cached value, possibly null, is returned.
   */
  public static PackageInfo getPackageInfo2(Context context) {
    try {
      if (cachedPackageInfo == null) {
        cachedPackageInfo =
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return cachedPackageInfo;
  }

  /**
   * Rebuilds all sub-packages on every call, so network type and location reflect the moment of
   * the call, apart from the cached ISP and package info.
   */
  public final ClientCommon.CommonPackage buildCommonPackage() {
    ClientCommon.CommonPackage commonPackage = new ClientCommon.CommonPackage();
    commonPackage.identityPackage = buildIdentityPackage();
    commonPackage.appPackage = buildAppPackage();
    commonPackage.devicePackage = buildDevicePackage();
    commonPackage.networkPackage = buildNetworkPackage();
    commonPackage.locationPackage = buildLocationPackage();
    commonPackage.experiment = buildExperiments();
    commonPackage.sdkVersion = "2.9.3-rc1";

    // When the config has no uid supplier, a supplier returning "" stands in, so safetyId is taken
    // from the uid or is empty.
    commonPackage.safetyId =
        Preconditions.getOrDefault(
                LogManager.getInstance().getConfig().getUidSupplier(),
                (Supplier2<String>) () -> "")
            .get();

    // Unlike the uid supplier above, the session id supplier is called without a fallback, so it
    // must be set; only its result is turned from null into "".
    commonPackage.styleType =
        StringUtils2.nullToEmpty(
            LogManager.getInstance().getConfig().getSessionIdSupplier().get());

    // The user id from the config is written into the session's GlobalAttr just before it is
    // serialized to JSON for the package.
    GlobalAttr globalAttr = LogManager.getInstance().getSessionInfo().getGlobalAttr();
    globalAttr.userId =
        StringUtils2.nullToEmpty(
            LogManager.getInstance().getConfig().getUserIdSupplier().get());
    commonPackage.globalAttr = globalAttr.toJson();
    return commonPackage;
  }

  /**
   * Builds a report event with no per-event overlay, so the common package keeps only what
   * buildCommonPackage filled in.
   */
  public ClientLog.ReportEvent buildReportEvent() {
    return buildReportEventWith(null);
  }

  public ClientLog.ReportEvent buildReportEventWith(CommonParams params) {
    ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
    reportEvent.commonPackage = buildCommonPackage();

    // Only with params are service name, sub-business, encryption flag, H5 extra attributes and
    // container overwritten; null strings become empty.
    if (params != null) {
      reportEvent.commonPackage.serviceName = StringUtils2.nullToEmpty(params.getSdkName());
      reportEvent.commonPackage.subBiz = StringUtils2.nullToEmpty(params.getSubBiz());
      reportEvent.commonPackage.needEncrypt = params.isNeedEncrypt();
      reportEvent.commonPackage.h5ExtraAttr = StringUtils2.nullToEmpty(params.getH5ExtraAttr());
      // The container comes from the params, with "NATIVE" passed as the fallback value.
      reportEvent.commonPackage.appPackage.container = StringUtils2.valueOrDefault(params.getContainer(), "NATIVE");
    }

    // Computed once per builder; the local variable shadows the field until it is stored.
    if (StringUtils2.isEmpty(timeZoneName)) {
      TimeZone timeZone = TimeZone.getDefault();
      String timeZoneName = "";
      try {
        // If the short display name cannot be produced, the error goes to the configured callback
        // and the name stays empty, giving " " plus the ID. Otherwise a short name such as "PST"
        // with ID "America/Los_Angeles" yields "PST America/Los_Angeles".
        timeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT);
      } catch (AssertionError | Exception error) {
        LogManager.getInstance().getConfig().getCallback().onError(error);
      }
      timeZoneName += " " + timeZone.getID();
      this.timeZoneName = timeZoneName;
    }
    reportEvent.timeZone = timeZoneName;
    // The session id is read fresh from the lifecycle callbacks on every call, not cached.
    reportEvent.sessionId = lifecycleCallbacks.getSessionId();
    return reportEvent;
  }

  /**
   * The action is copied as given, while null params become an empty string.
   */
  public ClientEvent.ElementPackage buildElementPackage(String action, String params) {
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = action;
    elementPackage.params = StringUtils2.nullToEmpty(params);
    return elementPackage;
  }

  /**
   * Null input gives null. The record's uuid must be non-null because toString is called on it;
   * null params become an empty string and the page type is copied as its int code.
   */
  public ClientEvent.UrlPackage buildUrlPackage(PageRecord pageRecord) {
    if (pageRecord == null) {
      return null;
    }
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = pageRecord.name;
    urlPackage.identity = pageRecord.uuid.toString();
    urlPackage.params = StringUtils2.nullToEmpty(pageRecord.getParams());
    urlPackage.pageType = pageRecord.getPageType();
    return urlPackage;
  }

  /**
   * User and global ids come from ImSdkManager's common params with null turned into "", while
   * device id and iuId come straight from the config suppliers.
   */
  public final ClientBase.IdentityPackage buildIdentityPackage() {
    ClientBase.IdentityPackage identityPackage = new ClientBase.IdentityPackage();
    ImSdkManager.CommonParams appInfo = ImSdkManager.getInstance().getCommonParams();
    identityPackage.userId = StringUtils2.nullToEmpty(appInfo.getUserId());

    String deviceId = config.getDeviceIdSupplier().get();
    identityPackage.deviceId = deviceId;

    identityPackage.iuId = config.getUidSupplier().get();
    identityPackage.globalId = StringUtils2.nullToEmpty(appInfo.getGlobalId());
    return identityPackage;
  }

  public final ClientCommon.AppPackage buildAppPackage() {
    ClientCommon.AppPackage appPackage = new ClientCommon.AppPackage();
    PackageInfo packageInfo = getPackageInfo2(appContext);
    // When package info is unavailable, the version name falls back to "" and the version code to
    // 0.
    appPackage.versionName = packageInfo != null ? packageInfo.versionName : "";
    appPackage.versionCode = packageInfo != null ? packageInfo.versionCode : 0;
    ImSdkManager.CommonParams appInfo = ImSdkManager.getInstance().getCommonParams();
    appPackage.channel = StringUtils2.nullToEmpty(appInfo.getChannel());
    appPackage.language = Locale.getDefault().getLanguage();
    // The platform name is mapped to its code with getPlatformCode, so an unrecognised name is
    // sent as 0.
    appPackage.platform = getPlatformCode(appInfo.getPlatform());
    appPackage.product = getProductId(appInfo.getProductName());
    appPackage.productName = appInfo.getProductName();
    appPackage.packageName = appContext.getPackageName();
    appPackage.hotfixPatchVersion =
        StringUtils2.nullToEmpty(
            ImSdkManager.getInstance().getCommonParams().getHotfixPatchVersion());
    return appPackage;
  }

  public final ClientBase.DevicePackage buildDevicePackage() {
    ClientBase.DevicePackage devicePackage = new ClientBase.DevicePackage();
    // The OS version is the API level as text, e.g. 34 becomes "34", and the model is written as
    // manufacturer followed by the model in parentheses.
    devicePackage.osVersion = String.valueOf(Build.VERSION.SDK_INT);
    devicePackage.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";
    return devicePackage;
  }

  public final ClientBase.NetworkPackage buildNetworkPackage() {
    ClientBase.NetworkPackage networkPackage = new ClientBase.NetworkPackage();
    // The IP field is always sent empty; only the network type and ISP carry data.
    networkPackage.ip = "";
    networkPackage.type = getNetworkType(appContext);

    if (ispName == null) {
      ispName = NetworkUtils.getIspName(appContext);
    }
    networkPackage.isp = ispName;
    return networkPackage;
  }

  public final ClientBase.LocationPackage buildLocationPackage() {
    ClientBase.LocationPackage locationPackage = new ClientBase.LocationPackage();

    // With no location from the provider, the package is returned with its protobuf default
    // fields.
    LocationInfo2 locationInfo = provider.getLogger();
    if (locationInfo == null) {
      return locationPackage;
    }

    locationPackage.country = StringUtils2.nullToEmpty(locationInfo.country);
    locationPackage.province = StringUtils2.nullToEmpty(locationInfo.province);
    locationPackage.city = StringUtils2.nullToEmpty(locationInfo.city);
    locationPackage.county = StringUtils2.nullToEmpty(locationInfo.county);
    locationPackage.street = StringUtils2.nullToEmpty(locationInfo.street);
    // Latitude and longitude are copied unchanged; only the string fields are null-guarded.
    locationPackage.latitude = locationInfo.latitude;
    locationPackage.longitude = locationInfo.longitude;
    return locationPackage;
  }

  /**
   * One Experiment per extras entry, in the map's iteration order; a null map gives an empty
   * array, never null.
   */
  public final ClientBase.Experiment[] buildExperiments() {
    List<ClientBase.Experiment> experiments = new ArrayList<>();
    Map<String, String> extras = provider.getExtras();
    if (extras != null) {
      for (Map.Entry<String, String> entry : extras.entrySet()) {
        ClientBase.Experiment experiment = new ClientBase.Experiment();
        experiment.name = entry.getKey();
        experiment.value = entry.getValue();
        experiments.add(experiment);
      }
    }
    return experiments.toArray(new ClientBase.Experiment[0]);
  }
}
