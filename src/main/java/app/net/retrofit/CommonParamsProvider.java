/*
 * Supplies the per-request data that ApiClient's ParamsInterceptor and HeaderInterceptor are built
 * with: headers, query parameters describing device, user, locale and network, and common
 * parameters carrying the client key and token fields. Each getter builds a new map on every call,
 * so values such as the request id and network type reflect the moment of the call.
 * computeSignature merges the query and common parameters into one sorted string and hands its
 * bytes to CPU.getClockWrapper, while buildSignature hashes a path together with a parameter
 * string.
 */
package app.net.retrofit;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.util.CPU;
import com.xyz.library.inject.module.ModuleManager;

import com.app.main.plugin.api.measurement.Measurement;
import com.app.main.plugin.api.measurement.MeasurementHost;
import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.core.LoggerRegistry;
import app.network.NetworkConfig;
import app.network.util.ParamKeys;
import app.tab.AppContext;
import app.util2.LocaleUtils;
import app.util2.NetworkUtils;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommonParamsProvider implements NetworkConfig.ConfigProvider {


  /**
   * Any Throwable from the AppsFlyer lookup is printed and replaced by an empty string, so
   * building the query parameters does not fail because of it.
   */
  public static String getAppsFlyerUid() {
    try {
      return AppsFlyerLib.getInstance().getAppsFlyerUID(AppContext.getContext());
    } catch (Throwable e) {
      e.printStackTrace();
      return "";
    }
  }

  @NonNull
  @Override
  public Map<String, String> getHeaders() {
    final Map<String, String> map = new ArrayMap<>();
    map.put("User-Agent", DeviceInfo.getUserAgent());
    map.put("Accept-Language", LocaleUtils.getAcceptLanguage());
    // This is milliseconds since boot, read on each call, so two calls in the same millisecond get
    // the same id.
    map.put("X-REQUESTID", String.valueOf(SystemClock.elapsedRealtime()));
    map.put("Connection", "keep-alive");
    return map;
  }

  @NonNull
  @Override
  public Map<String, String> getQueryParams() {
    final Map<String, String> params = new ArrayMap<>();
    Measurement Measurement = ModuleManager.getModule(MeasurementHost.class).getMeasurement();
    // Without a measurement, both keys fall back to "0", so they are always sent.
    if (Measurement != null) {
      params.put("lat", Measurement.formatWidth());
      params.put("lon", Measurement.formatHeight());
    } else {
      params.put("lat", "0");
      params.put("lon", "0");
    }
    params.put("ud", Me.getInstance().getUserId());
    params.put("sys", DeviceInfo.getSystemVersion());
    params.put("c", DeviceInfo.getChannel());
    params.put("did", DeviceInfo.getDeviceId());
    params.put("appver", ConfigModuleManager.getInstance().getVersionName());
    params.put("appLanguage", LoggerRegistry.getLogger().getAppLanguage());
    params.put("net", NetworkUtils.getNetworkTypeName());
    params.put("mod", DeviceInfo.getModel());
    params.put("language", LocaleUtils.getAcceptLanguage());
    params.put("country_code", LoggerRegistry.getLogger().getCountryCode());
    params.put("iuid", "");
    params.put("kpn", DeviceInfo.getKpn());
    params.put("afId", getAppsFlyerUid());
    return params;
  }

  @NonNull
  @Override
  public Map<String, String> getCommonParams() {
    final Map<String, String> params = new ArrayMap<>();
    params.put("os", "android");
    params.put("client_key", DeviceInfo.getClientKey());
    if (Me.getInstance().hasNoServiceToken()) {
      params.put(ParamKeys.getTokenKey(), Me.getInstance().getServiceToken());
      params.put("49er.api_client_salt", Me.getInstance().getTokenSecurity());
    }
    return params;
  }

  @Override
  public String computeSignature(Map<String, String> queryParams, Map<String, String> commonParams) {
    final List<String> paramList = new ArrayList<>();

    for (Map.Entry<String, String> entry : queryParams.entrySet()) {
      paramList.add(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()));
    }

    for (Map.Entry<String, String> entry : commonParams.entrySet()) {
      paramList.add(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()));
    }

    try {
      Collections.sort(paramList);
    } catch (Exception ignored) {
      ignored.printStackTrace();
    }
    final String stringToEncode = TextUtils.join("", paramList);
    return CPU.getClockWrapper(AppContext.getContext(), stringToEncode.getBytes(StandardCharsets.UTF_8),
        Build.VERSION.SDK_INT);
  }

  @Override
  public String buildSignature(String path, String paramString) {
    // The path and parameter string are joined without a separator before hashing, and md5Hex
    // returns 32 lowercase hex characters.
    return DigestUtils.md5Hex(path + paramString);
  }
}
