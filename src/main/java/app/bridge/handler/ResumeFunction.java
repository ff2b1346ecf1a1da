/*
 * Closes the current page with the reason "close". Before that, any data object in the params is
 * stored under the "resume" key in WebViewEventCommunication's shared data map.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;

import app.bridge.page.PageActions;
import app.hybrid.event.WebViewEventCommunication;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeFunction extends BaseBridgeFunction {
    public ResumeFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(
            String hyId,
            String functionName,
            String paramsInString,
            String callback
    ) throws JSONException {
        JSONObject mJuaJsonObject = new JSONObject(paramsInString);
        // optJSONObject is null for a missing or non-object value, so "data":"x" stores nothing.
        // {"data":{"k":1}} stores {"data":{"k":1}}, replacing any earlier resume entry.
        if (mJuaJsonObject.optJSONObject("data") != null) {
            JSONObject data = new JSONObject();
            data.put("data", mJuaJsonObject.optJSONObject("data"));
            WebViewEventCommunication.getInstance().putData("resume", data);
        }
        PageActions.closePage(webView, "close");
        sendSuccess(hyId, functionName, callback);
    }
}
