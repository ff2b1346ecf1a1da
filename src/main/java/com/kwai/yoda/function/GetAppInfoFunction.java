/*
 * Gathers the host app's identity for a page. The package name and version name come from the web
 * view's context and its package manager. Product name, channel and language come from the SDK's
 * common params when those exist, and everything goes back in one success reply.
 */
package com.kwai.yoda.function;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.bridge.YodaBaseWebView;

import app.bridge.handler.BaseBridgeFunction;
import sdk.core.ImSdkManager;

/** "system.getAppInfo": which app the page runs in, and its version. */
public class GetAppInfoFunction extends BaseBridgeFunction {
  public GetAppInfoFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback) {
    Context context = webView.getContext();
    AppInfoResult result = new AppInfoResult();
    result.mResult = 1;
    result.mPackageName = context.getPackageName();
    // A failed lookup of the app's own package leaves the version empty instead of failing the
    // call.
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      result.mVersion = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      result.mVersion = "";
    }
    // With no common params the reply is still sent, with appName, channel and language left null.
    ImSdkManager.CommonParams params = ImSdkManager.getInstance().getCommonParams();
    if (params != null) {
      result.mAppName = params.getProductName();
      result.mChannel = params.getChannel();
      result.mLanguage = params.getLanguage();
    }
    sendResult(result, hyId, functionName, null, callback);
  }

  public static class AppInfoResult extends FunctionResultParams {
    @SerializedName("appName")
    public String mAppName;
    @SerializedName("packageName")
    public String mPackageName;
    @SerializedName("version")
    public String mVersion;
    @SerializedName("channel")
    public String mChannel;
    @SerializedName("language")
    public String mLanguage;
  }
}
