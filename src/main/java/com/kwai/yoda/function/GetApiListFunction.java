/*
 * Lists every bridge function as a "namespace.name" string, system handlers first and then custom
 * ones, each flattened by addAll from the namespace-to-name maps and sent back in one reply.
 */
package com.kwai.yoda.function;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.bridge.YodaBaseWebView;

import app.bridge.handler.BaseBridgeFunction;
import app.bridge.handler.BridgeFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** "tool.getApiList": every namespace.name the page can call. */
public class GetApiListFunction extends BaseBridgeFunction {
  public GetApiListFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback) {
    ApiListResult result = new ApiListResult();
    result.mResult = 1;
    result.mApiList = new ArrayList<>();
    addAll(result.mApiList, webView.getJavascriptBridge().getSystemHandlers());
    // The list is not deduplicated, so a name registered in both maps appears twice.
    addAll(result.mApiList, webView.getJavascriptBridge().getCustomHandlers());
    sendResult(result, hyId, functionName, null, callback);
  }

  /**
   * Appends in the maps' iteration order, and a namespace with no names adds nothing; for example,
   * namespace "tool" holding canIUse and launchApp adds "tool.canIUse" and "tool.launchApp".
   */
  private static void addAll(List<String> apis, Map<String, Map<String, BridgeFunction>> handlers) {
    for (Map.Entry<String, Map<String, BridgeFunction>> namespace : handlers.entrySet()) {
      for (String name : namespace.getValue().keySet()) {
        apis.add(namespace.getKey() + "." + name);
      }
    }
  }

  public static class ApiListResult extends FunctionResultParams {
    @SerializedName("apiList")
    public List<String> mApiList;
  }
}
