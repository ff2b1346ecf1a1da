/*
 * Reads type and data from the params and dispatches them as an event through
 * WebViewEventCommunication.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;

import app.hybrid.event.WebViewEventCommunication;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveEventFunction extends BaseBridgeFunction {
    public RemoveEventFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(
            String hyId,
            String functionName,
            String paramsInString,
            String callback
    ) throws YodaException {
        if (webView == null) {
            throw new YodaException(125008, "removeEvent fail");
        }
        try {
            JSONObject json = new JSONObject(paramsInString);
            String type = json.optString("type");
            String data = json.optString("data");
            // A null web view here makes dispatchEvent deliver to listeners of this type in every
            // web view. An empty type makes it return without notifying anyone, yet success is
            // still sent.
            WebViewEventCommunication.getInstance().dispatchEvent(null, type, data);
            sendSuccess(hyId, functionName, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            // Both a null web view and malformed JSON surface as YodaException 125008, with no
            // callback sent here.
            throw new YodaException(125008, "removeEvent fail");
        }
    }
}
