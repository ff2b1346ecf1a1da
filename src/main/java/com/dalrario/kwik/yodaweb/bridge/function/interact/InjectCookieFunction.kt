/*
 * Writes cookies into the WebView container's cookie store when a bridge request asks for it. The
 * URL from the parsed parameters is checked by the web view's security policy checker. Accepted
 * URLs are synced through CookieUtils and answered with a success result, and rejected ones get
 * error 999003.
 */
package com.dalrario.kwik.yodaweb.bridge.function.interact

import app.common.ui.ResourceUtils
import app.main.core.web.util.CookieUtils
import com.dalrario.kwik.yodaweb.R
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import common.app.module.yoda.bridge.function.interact.params.InjectCookieParams

/**
 * 写cookie到WebView容器所使用的cookie存储器
 */
class InjectCookieFunction(activity: YodaWebActivity) : GsonFunction<InjectCookieParams>(activity) {
    override fun handleRequest(callback: String?, errorCallback: String?, param: InjectCookieParams?, bridgeName: String?) {
        // If the parameters or the url are null, the call ends without sending any success or
        // error callback.
        param?.let { params ->
            params.url?.let { url ->
                // 安全控制：不是安全链接则报错
                if (webView.securityPolicyChecker.checkUrl(url)) {
                    CookieUtils.syncCookie(url)
                    sendSuccess(JsSuccessResult(), callback, errorCallback, null, bridgeName)
                } else {
                    sendError(callback, errorCallback, 999003, ResourceUtils.getString(R.string.operation_failed), bridgeName)
                }
            }
        }
    }
}
