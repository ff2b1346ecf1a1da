/*
 * Describes the device for a page: maker and model come from Build, and the system version is
 * Build's release prefixed with "ANDROID_". The screen size is converted from pixels to dp with
 * the display density, the status bar height comes from UiUtil, and the device id comes from the
 * SDK's common params.
 */
package com.kwai.yoda.function;

import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.bridge.YodaBaseWebView;

import app.bridge.handler.BaseBridgeFunction;
import app.debug.util.UiUtil;
import sdk.core.ImSdkManager;

/** "system.getDeviceInfo": the device, its system and its screen in dp. */
public class GetDeviceInfoFunction extends BaseBridgeFunction {
  public GetDeviceInfoFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback) {
    DisplayMetrics metrics = webView.getResources().getDisplayMetrics();
    DeviceInfoResult result = new DeviceInfoResult();
    result.mResult = 1;
    result.mManufacturer = Build.MANUFACTURER;
    result.mModel = Build.MODEL;
    // For example, release "13" gives "ANDROID_13".
    result.mSystemVersion = "ANDROID_" + Build.VERSION.RELEASE;
    // Pixels are divided by density and rounded to the nearest int: 1080 px at density 2.75 is
    // 392.7, reported as 393.
    result.mScreenWidth = Math.round(metrics.widthPixels / metrics.density);
    result.mScreenHeight = Math.round(metrics.heightPixels / metrics.density);
    result.mStatusBarHeight = UiUtil.getStatusBarHeightDp(webView.getContext());
    ImSdkManager.CommonParams params = ImSdkManager.getInstance().getCommonParams();
    // Missing common params give an empty device id rather than a failed call.
    result.mDeviceId = params == null ? "" : params.getDeviceId();
    sendResult(result, hyId, functionName, null, callback);
  }

  public static class DeviceInfoResult extends FunctionResultParams {
    @SerializedName("manufacturer")
    public String mManufacturer;
    @SerializedName("model")
    public String mModel;
    @SerializedName("systemVersion")
    public String mSystemVersion;
    @SerializedName("deviceId")
    public String mDeviceId;
    @SerializedName("screenWidth")
    public int mScreenWidth;
    @SerializedName("screenHeight")
    public int mScreenHeight;
    @SerializedName("statusBarHeight")
    public int mStatusBarHeight;
  }
}
