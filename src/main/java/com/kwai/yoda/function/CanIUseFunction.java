/*
 * Answers whether the page can call a given namespace.name: invoke reads both names from the JSON
 * params and looks them up in the bridge's system handlers, then in its custom ones.
 */
package com.kwai.yoda.function;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.handler.BaseBridgeFunction;
import app.bridge.handler.BridgeFunction;

import java.util.Map;

/** "tool.canIUse": whether the page may call namespace.name here. */
public class CanIUseFunction extends BaseBridgeFunction {
  public CanIUseFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback)
      throws JSONException {
    JSONObject json = new JSONObject(paramsInString);
    String namespace = json.optString("namespace");
    String name = json.optString("name");
    CanIUseResult result = new CanIUseResult();
    // Success is set even when nothing matches; only canUse carries the answer.
    result.mResult = 1;
    // A match among system handlers short-circuits, so the custom handlers are not looked up.
    result.mCanUse = isRegistered(webView.getJavascriptBridge().getSystemHandlers(), namespace, name)
        || isRegistered(webView.getJavascriptBridge().getCustomHandlers(), namespace, name);
    sendResult(result, hyId, functionName, null, callback);
  }

  /**
   * True only when the namespace maps to a table that holds the name; an unknown namespace gives
   * false instead of failing.
   */
  private static boolean isRegistered(Map<String, Map<String, BridgeFunction>> handlers,
      String namespace, String name) {
    Map<String, BridgeFunction> functions = handlers.get(namespace);
    return functions != null && functions.containsKey(name);
  }

  public static class CanIUseResult extends FunctionResultParams {
    @SerializedName("canUse")
    public boolean mCanUse;
  }
}
