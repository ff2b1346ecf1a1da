/*
 * Reads latitude and longitude from the SDK's common params and returns them to the page. When
 * those params are absent it throws a YodaException with code 125002 instead of sending a result.
 */
package com.kwai.yoda.function;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;

import app.bridge.handler.BaseBridgeFunction;
import sdk.core.ImSdkManager;

/** "system.getLocation": the location the app last knew. */
public class GetLocationFunction extends BaseBridgeFunction {
  public GetLocationFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback)
      throws YodaException {
    ImSdkManager.CommonParams params = ImSdkManager.getInstance().getCommonParams();
    if (params == null) {
      throw new YodaException(125002, "location unknown");
    }
    LocationResult result = new LocationResult();
    result.mResult = 1;
    // Both coordinates are taken from the single params object read above.
    result.mLatitude = params.getLatitude();
    result.mLongitude = params.getLongitude();
    sendResult(result, hyId, functionName, null, callback);
  }

  public static class LocationResult extends FunctionResultParams {
    @SerializedName("latitude")
    public double mLatitude;
    @SerializedName("longitude")
    public double mLongitude;
  }
}
