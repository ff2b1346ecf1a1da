/*
 * Replies to the page with the timing map that YodaLogger.getTimeData builds for this web view;
 * the page's params are not read.
 */
package com.kwai.yoda.function;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.bridge.YodaBaseWebView;

import app.bridge.handler.BaseBridgeFunction;
import app.webview.YodaLogger;

import java.util.Map;

/** "tool.fetchWebLoadStatistics": the page load steps, in ms from the web view's creation. */
public class FetchRadarLogFunction extends BaseBridgeFunction {
  public FetchRadarLogFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback) {
    LoadStatisticsResult result = new LoadStatisticsResult();
    result.mResult = 1;
    // The flag passed here is false; what it selects is decided inside YodaLogger.
    result.mTimeData = YodaLogger.getTimeData(webView, false);
    sendResult(result, hyId, functionName, null, callback);
  }

  public static class LoadStatisticsResult extends FunctionResultParams {
    @SerializedName("timeData")
    public Map<String, Long> mTimeData;
  }
}
