/*
 * Bridge handler for a back action: it steps back through the web view's history, and closes the
 * activity once no history is left.
 */
package com.dalrario.kwik.yodaweb.bridge.function.view

import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction

class PopBackFunction(activity: YodaWebActivity) : GsonFunction<Any>(activity) {
    override fun handleRequest(functionName: String?, params: String?, apiParams: Any?, callbackId: String?) {
        activity.getWebView().let { webView ->
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                activity.finish()
            }
        }
    }
}
