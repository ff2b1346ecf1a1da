/*
 * Bridge handler that parses params into LoadingParams and shows the loading component with them,
 * then routes the outcome through subscribeResult with the call's namespace, command and
 * callbackId.
 */
package app.bridge.handler

import app.bridge.page.component.LoadingParams
import app.bridge.page.showLoading
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import io.reactivex.functions.Consumer
import org.json.JSONException

class ShowLoadingHandler(webView: YodaBaseWebView?) : BaseBridgeFunction(webView) {

    @Throws(YodaException::class, JSONException::class)
    override fun invoke(nameSpace: String, command: String, params: String, callbackId: String) {
        // Parsed params may be null and are forwarded as they are to updateComponent.
        val observable = parseAndObserve(params, LoadingParams::class.java, Consumer<LoadingParams?> { loadingParams: LoadingParams? ->
            webView.showLoading(loadingParams) })
        subscribeResult(nameSpace, command, callbackId, observable)
    }

}
