/*
 * Opens an in-app web view for the url query parameter of a webview deep link.
 */
package app.deeplink.handlers

import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.webview.data.WebViewIntentFactory
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.xyz.library.inject.module.ModuleManager

class WebViewHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://webview(\\?.*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        // Without a url nothing is started, but the chain still ends, so the link is not passed on
        // to later interceptors.
        chain.uri().getQueryParameter("url")?.let { url ->
            val intent = ModuleManager.getModule(WebViewIntentFactory::class.java).createWebViewIntent(WebViewIntentParams(url))
            chain.activity().startActivity(intent)
        }
        chain.abort()
    }
}
