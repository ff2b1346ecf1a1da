/*
 * Parses ButtonParams from the page and hands them to TitleBarActions.setTitle for this web view,
 * reporting the outcome to the page callback.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import app.bridge.page.TitleBarActions;

import org.json.JSONException;

public class ButtonVisibilityFunction extends BaseBridgeFunction {
    public ButtonVisibilityFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hyId, String functionName, String paramsInString, String callback)
            throws JSONException {
        // An exception from setTitle arrives as onError and becomes an error callback with a code
        // from ErrorCodes.
        subscribeResult(hyId, functionName, callback, parseAndObserve(paramsInString, ButtonParams.class,
                param -> TitleBarActions.setTitle(webView, param)
        ));
    }
}
