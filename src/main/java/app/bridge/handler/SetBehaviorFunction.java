/*
 * Stores the page's behavior string on the web view's runtime state and reports success.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBehaviorFunction extends BaseBridgeFunction {
    public SetBehaviorFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(
            String hyId,
            String functionName,
            String paramsInString,
            String callback
    ) throws JSONException {

        // The JSON is parsed only when both the web view and its runtime state exist; otherwise
        // nothing is stored but success is still reported. A missing behavior key stores an empty
        // string.
        if (webView != null && webView.getRunTimeState() != null) {
            JSONObject json = new JSONObject(paramsInString);
            webView.getRunTimeState().setBehavior(json.optString("behavior"));
        }
        sendSuccess(hyId, functionName, callback);
    }

}
