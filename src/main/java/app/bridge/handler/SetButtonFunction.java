/*
 * Adds a title bar button described by the page's ButtonParams through
 * TitleBarActions.addTitleButton and reports the outcome to the page callback.
 */
package app.bridge.handler;

import android.annotation.SuppressLint;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import app.bridge.page.TitleBarActions;

import org.json.JSONException;

public class SetButtonFunction extends BaseBridgeFunction {
    public SetButtonFunction(YodaBaseWebView webView) {
        super(webView);
    }

    /**
     * Silences the lint check for ignoring the Disposable that subscribeResult returns.
     */
    @SuppressLint("CheckResult")
    @Override
    public void invoke(String hyId, String functionName, String paramsInString, String callback)
            throws JSONException {
        subscribeResult(hyId, functionName, callback, parseAndObserve(paramsInString, ButtonParams.class,
                params -> TitleBarActions.addTitleButton(webView, params)
        ));
    }
}
