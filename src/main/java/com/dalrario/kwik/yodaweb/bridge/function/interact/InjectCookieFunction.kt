package com.dalrario.kwik.yodaweb.bridge.function.interact

import com.dalrario.kwik.yodaweb.R
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import com.kwai.yoda.bridge.YodaBaseWebView
import common.app.module.yoda.bridge.function.interact.params.InjectCookieParams
import common.app.util.ResourceUtils
import common.web.yoda.core.util.YodaUtils
import d.l.a.e_2

/**
 * 写cookie到WebView容器所使用的cookie存储器
 */
class InjectCookieFunction(activity: e_2, webView: YodaBaseWebView) : GsonFunction(activity, webView) {
    override fun handleCall(callback: String?, errorCallback: String?, param: Any?, bridgeName: String?) {
        (param as InjectCookieParams?)?.let { params ->
            params.url?.let { url ->
                // 安全控制：不是安全链接则报错
                if (webView.securityPolicyChecker.isSafeUrl(url)) {
                    YodaUtils.injectCookie(activity, url, true)
                    sendResult(JsSuccessResult(), callback, errorCallback, null, bridgeName)
                } else {
                    // Cookies are injected only for URLs the WebView's security policy accepts;
                    // any other URL gets error 999003 with a generic failure message.
                    sendResult(callback, errorCallback, 999003, ResourceUtils.getString(R.string.operation_failed), bridgeName)
                }
            }
        }
    }
}
