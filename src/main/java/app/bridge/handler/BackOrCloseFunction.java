/*
 * Closes the current page with the reason "backOrClose" and reports the outcome to the page
 * callback.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;

import app.bridge.page.PageActions;

public class BackOrCloseFunction extends BaseBridgeFunction {
    public BackOrCloseFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(
            String hyId,
            String functionName,
            String paramsInString,
            String callback
    ) throws YodaException {
        // The params string only seeds the stream and the action ignores it; an exception from
        // closePage becomes an error callback.
        subscribeResult(hyId, functionName, callback, createObservable(paramsInString,
                params -> PageActions.closePage(webView, "backOrClose")
        ));
    }

}
