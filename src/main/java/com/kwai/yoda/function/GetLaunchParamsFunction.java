/*
 * Returns to the page the name, biz id and data map of the LaunchModel its web view holds; with no
 * model the reply still succeeds, with all three fields left null.
 */
package com.kwai.yoda.function;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.LaunchModel;

import app.bridge.handler.BaseBridgeFunction;

import java.util.Map;

/** "webview.getLaunchParams": the data the page was opened with. */
public class GetLaunchParamsFunction extends BaseBridgeFunction {
  public GetLaunchParamsFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback) {
    LaunchModel launchModel = webView.getLaunchModel();
    LaunchParamsResult result = new LaunchParamsResult();
    result.mResult = 1;
    if (launchModel != null) {
      result.mName = launchModel.getName();
      result.mBizId = launchModel.getBizId();
      // The data map is passed on as the model returns it and is reported under "data".
      result.mData = launchModel.getData();
    }
    sendResult(result, hyId, functionName, null, callback);
  }

  public static class LaunchParamsResult extends FunctionResultParams {
    @SerializedName("name")
    public String mName;
    @SerializedName("bizId")
    public String mBizId;
    @SerializedName("data")
    public Map<String, Object> mData;
  }
}
