/*
 * Tells a page whether the package named in the params' "android" field is installed, by asking
 * the package manager for that package's info; the reply is always a success carrying the
 * installed flag.
 */
package com.kwai.yoda.function;

import android.content.pm.PackageManager;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.handler.BaseBridgeFunction;

/** "tool.checkAppInstalled": whether an app, named by its package, is on the device. */
public class CheckAppInstalledFunction extends BaseBridgeFunction {
  public CheckAppInstalledFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback)
      throws JSONException {
    String packageName = new JSONObject(paramsInString).optString("android");
    InstalledResult result = new InstalledResult();
    result.mResult = 1;
    // getPackageInfo throws NameNotFoundException for a package that is not on the device, so the
    // catch is the "not installed" branch; no other exception is caught here.
    try {
      webView.getContext().getPackageManager().getPackageInfo(packageName, 0);
      result.mInstalled = true;
    } catch (PackageManager.NameNotFoundException e) {
      result.mInstalled = false;
    }
    sendResult(result, hyId, functionName, null, callback);
  }

  public static class InstalledResult extends FunctionResultParams {
    @SerializedName("installed")
    public boolean mInstalled;
  }
}
