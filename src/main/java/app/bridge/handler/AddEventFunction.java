/*
 * Registers a JavaScript event listener for this web view: the JSON params are parsed into
 * EventParams and handed to the shared WebViewEventCommunication registry.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;
import com.kwai.yoda.event.EventParams;

import app.debug.util.GsonUtil2;
import app.hybrid.event.WebViewEventCommunication;

public class AddEventFunction extends BaseBridgeFunction {

    public AddEventFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hyId, String functionName, String paramsInString, String callback)
            throws YodaException {

        EventParams eventParams = GsonUtil2.fromJson(paramsInString, EventParams.class);

        // Success is still reported when the web view is null or parsing yields null, even though
        // nothing was registered.
        if (webView != null && eventParams != null) {
            WebViewEventCommunication.getInstance().addEventListener(webView, eventParams);
        }
        sendSuccess(hyId, functionName, callback);
    }
}
