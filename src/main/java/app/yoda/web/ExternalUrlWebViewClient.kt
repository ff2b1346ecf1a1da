/*
 * WebView client that lets the base client load http and https URLs and turns any other URL into
 * an app intent. Both shouldOverrideUrlLoading overloads end in the string version, so the same
 * rule applies on every API level.
 */
package app.yoda.web

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.share.intent2.ShareIntentFactory
import app.tab.AppContext
import com.kwai.yoda.bridge.YodaBaseWebView
import com.xyz.library.inject.module.ModuleManager
import lib.core.hybrid.client.YodaWebViewClient

class ExternalUrlWebViewClient(webView: YodaBaseWebView) : YodaWebViewClient(webView) {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

        if (URLUtil.isNetworkUrl(url.toString())) {
            return super.shouldOverrideUrlLoading(view, url)
        } else {
            // non-network URLs are turned into an in-app intent instead of being loaded
            val intent = ModuleManager.getModule(ShareIntentFactory::class.java)
                    .createVideoIntent(view!!.context, Uri.parse(url), true)
            // When no intent can be built, the URL is still reported as handled, so the WebView
            // does not try to load it.
            if (intent != null) {
                AppContext.currentActivity().startActivity(intent)
                // The activity that is current at that moment is finished right after the launch.
                AppContext.currentActivity().finish()
            }
            return true
        }

    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return shouldOverrideUrlLoading(view, request?.url.toString())
    }
}
