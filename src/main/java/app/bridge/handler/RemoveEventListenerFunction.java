/*
 * Unregisters page event listeners by passing the parsed EventParams to
 * WebViewEventCommunication.removeEventListener for this web view.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;
import com.kwai.yoda.event.EventParams;

import app.debug.util.GsonUtil2;
import app.hybrid.event.WebViewEventCommunication;

import org.json.JSONException;

public class RemoveEventListenerFunction extends BaseBridgeFunction {

    public RemoveEventListenerFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hyId, String functionName, String paramsInString, String callback)
            throws JSONException, YodaException {

        EventParams eventParams = GsonUtil2.fromJson(paramsInString, EventParams.class);

        // A null web view or a null parse result throws YodaException 125008 instead of calling
        // back.
        if (webView == null || eventParams == null) {
            throw new YodaException(125008, "removeEvent fail");
        } else {
            WebViewEventCommunication.getInstance().removeEventListener(webView, eventParams);
        }
        // Success is sent even when removeEventListener returns false because nothing matched.
        sendSuccess(hyId, functionName, callback);
    }
}
