/*
 * Bridge handler that hides the page loading component, then routes the outcome through
 * subscribeResult with the call's namespace, command and callbackId.
 */
package app.bridge.handler

import app.bridge.page.hideLoading
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import io.reactivex.functions.Consumer
import org.json.JSONException

class HideLoadingHandler(webView: YodaBaseWebView?) : BaseBridgeFunction(webView) {

    @Throws(YodaException::class, JSONException::class)
    override fun invoke(nameSpace: String, command: String, params: String, callbackId: String) {
        // The consumer's string is unused, since hiding takes no arguments.
        val observable = createObservable(params, Consumer<String> { webView.hideLoading() })
        subscribeResult(nameSpace, command, callbackId, observable)
    }

}
