/*
 * Bridge handler that parses params into StatusBarParams, passes them to the web view's status bar
 * setter and routes the outcome through subscribeResult.
 */
package app.bridge.handler

import android.annotation.SuppressLint
import app.bridge.page.setStatusBar
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.StatusBarParams
import io.reactivex.functions.Consumer
import org.json.JSONException

class SetStatusBarHandler(webView: YodaBaseWebView) : BaseBridgeFunction(webView) {
    @SuppressLint("CheckResult")
    @Throws(JSONException::class)
    override fun invoke(nameSpace: String, command: String, params: String, callbackId: String) {
        // The parsed value is nullable, and a null reaches setStatusBarStyle unchanged.
        val observable = parseAndObserve(params, StatusBarParams::class.java, Consumer { statusBarParams: StatusBarParams? -> webView.setStatusBar(statusBarParams) })
        subscribeResult(nameSpace, command, callbackId, observable)
    }
}
