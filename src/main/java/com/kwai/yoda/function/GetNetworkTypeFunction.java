/*
 * Sends the page the network type string that NetworkUtil.getNetworkType reports for the web
 * view's context, under the key "net"; the call reads no params and always replies with success.
 */
package com.kwai.yoda.function;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.bridge.YodaBaseWebView;

import app.bridge.handler.BaseBridgeFunction;
import app.debug.util.NetworkUtil;

/** "system.getNetworkType": WIFI, the mobile network's kind, or DISABLE. */
public class GetNetworkTypeFunction extends BaseBridgeFunction {
  public GetNetworkTypeFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback) {
    NetworkTypeResult result = new NetworkTypeResult();
    result.mResult = 1;
    result.mNetworkType = NetworkUtil.getNetworkType(webView.getContext());
    sendResult(result, hyId, functionName, null, callback);
  }

  public static class NetworkTypeResult extends FunctionResultParams {
    @SerializedName("net")
    public String mNetworkType;
  }
}
