/*
 * Parses the page's params into a RadarEvent with GsonUtil2 and hands it, together with the web
 * view, to YodaLogger.logRadarEvent. A null parse is rejected with code 125007 before anything is
 * logged, and success is sent only after logging returns.
 */
package com.kwai.yoda.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;
import com.kwai.yoda.logger.RadarEvent;

import app.bridge.handler.BaseBridgeFunction;
import app.debug.util.GsonUtil2;
import app.webview.YodaLogger;

/** "tool.sendRadarLog": a page's own radar event, sent with the page's project and urls. */
public class SendRadarLogFunction extends BaseBridgeFunction {
  public static final String FUNCTION_NAME = "sendRadarLog";

  public SendRadarLogFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback)
      throws YodaException {
    RadarEvent event = GsonUtil2.fromJson(paramsInString, RadarEvent.class);
    if (event == null) {
      throw new YodaException(125007, "radar event is empty");
    }
    YodaLogger.logRadarEvent(webView, event);
    sendSuccess(hyId, functionName, callback);
  }
}
