/*
 * Parses PageStyleParams from the page and applies them through TitleBarActions.setTopBarStyle for
 * this web view, reporting the outcome to the page callback.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.PageStyleParams;

import app.bridge.page.TitleBarActions;

import org.json.JSONException;

public class PageStyleFunction extends BaseBridgeFunction {
    public PageStyleFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hyId, String functionName, String paramsInString, String callback)
            throws JSONException {
        // setTopBarStyle runs on the main thread under subscribeOn, and its success or failure is
        // reported from the io scheduler.
        subscribeResult(hyId, functionName, callback, parseAndObserve(
                paramsInString, PageStyleParams.class, params -> TitleBarActions.setTopBarStyle(webView, params)
        ));
    }
}
