/*
 * Hands the page's pull-to-load result to the web view's page action manager inside
 * Preconditions.runOnUiThread, then answers the page callback.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;
import com.kwai.yoda.model.PullLoadingResultParams;

import app.debug.util.GsonUtil2;

import common.util.Preconditions;

import org.json.JSONException;

public class PullLoadingFunction extends BaseBridgeFunction {

    public PullLoadingFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hyId, String functionName, String paramsInString, String callback)
            throws YodaException, JSONException {
        // Parsed before the hop, so the runnable only captures the resulting object, which may be
        // null.
        PullLoadingResultParams pullLoadingResultParams = GsonUtil2.fromJson(paramsInString, PullLoadingResultParams.class);

        Preconditions.runOnUiThread(() -> {
            // Every Throwable, including a NullPointerException from a null webView, ends in error
            // 125002 instead of escaping the runnable.
            try {
                webView.getManagerProvider().getPageActionManager().setPullLoadingResult(pullLoadingResultParams);
                sendSuccess(hyId, functionName, callback);
            } catch (Throwable tr) {
                sendError(hyId, functionName, 125002, tr.getMessage(), callback);
            }
        });
    }
}
