package app.core.feature.web.bridge.base

import app.bridge.handler.BaseBridgeFunction
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.kwai.yoda.function.FunctionResultParams

/**
 * A bridge function of the app's own web page: it runs in that page's activity and answers on the
 * activity's web view.
 */
abstract class BaseFunction(val activity: YodaWebActivity) : BaseBridgeFunction(activity.getWebView()) {

    /** The page's call: its hybrid id, the function's name, its JSON parameters and the callback id. */
    abstract fun handle(callback: String?, eventName: String?, params: String?, extraDataString: String?)

    override fun invoke(hyId: String?, functionName: String?, paramsInString: String?, callback: String?) {
        handle(hyId, functionName, paramsInString, callback)
    }

    /** Answers the call with a result of its own kind (result 1 and what the function found). */
    fun sendSuccess(result: FunctionResultParams, hyId: String?, functionName: String?, message: String?, callback: String?) {
        sendResult(result, hyId, functionName, message, callback)
    }
}
