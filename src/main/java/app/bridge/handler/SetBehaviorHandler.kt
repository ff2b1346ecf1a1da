/*
 * Bridge handler that parses params into BehaviorParams and applies its behavior type to the web
 * view, then routes the outcome through subscribeResult with the call's identifiers.
 */
package app.bridge.handler

import app.bridge.page.setSlideBehavior
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.BehaviorParams
import io.reactivex.functions.Consumer
import org.json.JSONException

class SetBehaviorHandler(webView: YodaBaseWebView?) : BaseBridgeFunction(webView) {
    @Throws(JSONException::class)
    override fun invoke(nameSpace: String, command: String, params: String, callbackId: String) {
        // Only mBehaviorType is read from the parsed params.
        val observable = parseAndObserve(params, BehaviorParams::class.java, Consumer { behaviorParams: BehaviorParams ->
                    webView.setSlideBehavior(behaviorParams.mBehaviorType)
                })
        subscribeResult(nameSpace, command, callbackId, observable)
    }
}
