package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

import app.tab.AppContext;

/**
 * Who this device and this install of the app are, as requests, logs and web pages report them.
 * The app's keys come from the manifest's meta-data (CLIENT_KEY, TRANSLATE_KEY,
 * TRANSLATE_SECRET); the device id is made once and kept.
 */
public final class DeviceInfo {
  private static final String PREFS = "device_info";
  private static final String KEY_DEVICE_ID = "device_id";
  private static volatile String sDeviceId;

  private static Context context() {
    return AppContext.getContext();
  }

  @SuppressLint("HardwareIds")
  public static String getAndroidId() {
    String androidId =
        Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    return androidId == null ? "" : androidId;
  }

  /** "ANDROID_" and the Android id, or a random id where there is none; the same for the install. */
  public static String getDeviceId() {
    if (sDeviceId == null) {
      synchronized (DeviceInfo.class) {
        if (sDeviceId == null) {
          SharedPreferences prefs = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
          String id = prefs.getString(KEY_DEVICE_ID, null);
          if (TextUtils.isEmpty(id)) {
            String androidId = getAndroidId();
            id = "ANDROID_" + (TextUtils.isEmpty(androidId)
                ? UUID.randomUUID().toString().replace("-", "").substring(0, 16) : androidId);
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
          }
          sDeviceId = id;
        }
      }
    }
    return sDeviceId;
  }

  public static String getProductName() {
    return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
  }

  /** The product name as a request's "kpn" parameter. */
  public static String getKpn() {
    return getProductName().toUpperCase(Locale.US);
  }

  /** The product, its version and build, e.g. "Kwik/1.2.0(120)". */
  public static String getAppInfo() {
    ConfigModuleManager.BuildConfig config = ConfigModuleManager.getBuildConfig();
    return getProductName() + "/" + config.versionName + "(" + config.versionCode + ")";
  }

  public static String getChannel() {
    return ConfigModuleManager.getBuildConfig().channel;
  }

  public static String getClientKey() {
    return getManifestValue("CLIENT_KEY");
  }

  public static String getKey() {
    return getManifestValue("TRANSLATE_KEY");
  }

  public static String getSecret() {
    return getManifestValue("TRANSLATE_SECRET");
  }

  /** The service the signed-in account's tokens are for. */
  public static String getSid() {
    return getKpn().toLowerCase(Locale.US) + ".api";
  }

  public static String getManufacturer() {
    return Build.MANUFACTURER;
  }

  public static String getBrand() {
    return Build.BRAND;
  }

  public static String getDeviceModel() {
    return Build.MODEL;
  }

  /** Maker and model, e.g. "Google(Pixel 7)". */
  public static String getModel() {
    return Build.MANUFACTURER + "(" + Build.MODEL + ")";
  }

  public static String getDeviceName() {
    String name = Settings.Global.getString(context().getContentResolver(), Settings.Global.DEVICE_NAME);
    return TextUtils.isEmpty(name) ? Build.MODEL : name;
  }

  public static String getSystemVersion() {
    return "ANDROID_" + Build.VERSION.RELEASE;
  }

  /** ANDROID_PAD on a large screen, ANDROID_PHONE otherwise. */
  public static String getMobileType() {
    int size = context().getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK;
    return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "ANDROID_PAD" : "ANDROID_PHONE";
  }

  /** The platform part of the report page's path. */
  public static String getReportPathSegment() {
    return "android";
  }

  public static String getUserAgent() {
    String agent = System.getProperty("http.agent");
    return agent == null ? "" : agent;
  }

  /** What the app's web views add to their user agent: " <product>/<version>". */
  public static String getUserAgentSuffix() {
    return " " + getProductName() + "/" + ConfigModuleManager.getBuildConfig().versionName;
  }

  /** Whether third-party analytics may run: not in debug builds. */
  public static boolean isAllowed() {
    return !ConfigModuleManager.getBuildConfig().isDebug();
  }

  private static String getManifestValue(String name) {
    try {
      ApplicationInfo info = context().getPackageManager()
          .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = info.metaData;
      String value = metaData == null ? null : metaData.getString(name);
      return value == null ? "" : value;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }
}
