package com.kwai.yoda.function;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.handler.BaseBridgeFunction;

/** "tool.launchApp": opens another app through its scheme. */
public class LaunchAppFunction extends BaseBridgeFunction {
  public LaunchAppFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback)
      throws YodaException, JSONException {
    // Params that are not a JSON object throw JSONException before the scheme is checked.
    String scheme = new JSONObject(paramsInString).optString("scheme");
    if (TextUtils.isEmpty(scheme)) {
      throw new YodaException(125007, "scheme is empty");
    }
    // Opens the page-given scheme as a VIEW intent in a new task. An empty scheme is rejected with
    // code 125007, and a scheme no app can handle with code 125002.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
    // NEW_TASK lets startActivity run from the web view's context, which need not be an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      webView.getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // Turning ActivityNotFoundException into a YodaException skips sendSuccess, so success is
      // reported only for a started activity.
      throw new YodaException(125002, "no app for " + scheme);
    }
    sendSuccess(hyId, functionName, callback);
  }
}
