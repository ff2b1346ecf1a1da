/*
 * Forwards the raw params of each call to one EventRouter shared by every instance. It answers
 * with success, or with error 125013 and the exception message if anything is thrown.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;

import app.event2.EventRouter;

import org.json.JSONException;

public class PreloadFunction extends BaseBridgeFunction {
    /**
     * Static, so every PreloadFunction instance in the process routes through this same router.
     */
    public static final EventRouter helper = new EventRouter(true);

    public PreloadFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(
            String hyId,
            String functionName,
            String paramsInString,
            String callback
    ) throws JSONException, YodaException {
        try {
            helper.handleEvent(paramsInString);
            sendSuccess(hyId, functionName, callback);
        } catch (Exception e) {
            sendError(
                    hyId,
                    functionName,
                    125013,
                    e.getMessage(),
                    callback
            );
        }
    }

    /**
     * Left empty, so callbackId keeps its default of 0, and results from this handler are logged
     * with that id.
     */
    @Override
    public void setCallbackId(long callbackId) {
        // do nothing
    }
}
