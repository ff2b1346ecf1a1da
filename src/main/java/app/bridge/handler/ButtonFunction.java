/*
 * Parses ButtonParams from the page and passes them to TitleBarActions.removeTitleButton for this
 * web view, then answers the page callback.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import app.bridge.page.TitleBarActions;

import org.json.JSONException;

public class ButtonFunction extends BaseBridgeFunction {
    public ButtonFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hyId, String functionName, String paramsInString, String callback)
            throws JSONException {
        // Success is sent once removeTitleButton returns, and an exception from it becomes an
        // error callback.
        subscribeResult(hyId, functionName, callback, parseAndObserve(paramsInString, ButtonParams.class,
                param -> TitleBarActions.removeTitleButton(webView, param)
        ));
    }
}
