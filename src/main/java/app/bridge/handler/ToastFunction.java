/*
 * Shows a toast described by the page's ToastParams through ViewComponentActions.showToast and
 * reports the outcome to the page callback.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ToastParams;

import app.bridge.page.ViewComponentActions;

import org.json.JSONException;

public class ToastFunction extends BaseBridgeFunction {
    public ToastFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hyId, String functionName, String paramsInString, String callback)
            throws JSONException {
        // showToast runs on the main thread under subscribeOn, and an exception there becomes an
        // error callback.
        subscribeResult(hyId, functionName, callback, parseAndObserve(
                paramsInString, ToastParams.class, params -> ViewComponentActions.showToast(webView, params)
        ));
    }
}
