/*
 * Sets the page's pull-down type through the web view's page action manager inside
 * Preconditions.runOnUiThread, then answers the page callback.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;
import com.kwai.yoda.model.PullDownTypeParams;

import app.debug.util.GsonUtil2;

import common.util.Preconditions;

import org.json.JSONException;

public class PullDownTypeFunction extends BaseBridgeFunction {

    public PullDownTypeFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hyId, String functionName, String paramsInString, String callback)
            throws YodaException, JSONException {
        // Parsing happens on the calling thread before the hop, and a null result is passed on
        // unchanged.
        PullDownTypeParams pullDownTypeParams = GsonUtil2.fromJson(paramsInString, PullDownTypeParams.class);
        Preconditions.runOnUiThread(() -> {
            // A null web view or manager, or any failure in the setter, is caught here and
            // reported as error 125002.
            try {
                webView.getManagerProvider().getPageActionManager().setPullDownType(pullDownTypeParams);
                sendSuccess(hyId, functionName, callback);
            } catch (Throwable tr) {
                sendError(hyId, functionName, 125002, tr.getMessage(), callback);
            }
        });
    }
}
