/*
 * Fragment controller that swaps in its own URL and JS API policy. When it creates the WebView, it
 * installs ExternalUrlWebViewClient and extends the user agent.
 */
package app.yoda.web

import androidx.fragment.app.Fragment
import app.core.ConfigModuleManager
import app.core.DeviceInfo
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.controller.YodaWebViewFragmentController
import yoda.hybrid.HybridDefaultPolicy
import yoda.hybrid.HybridPolicy
import yoda.hybrid.HybridSecurityPolicyChecker

class WebViewController(fragment: Fragment) : YodaWebViewFragmentController(fragment) {

    override fun createPolicyChecker(): HybridPolicy {
        return PolicyChecker()
    }

    override fun initWebView(): YodaBaseWebView {
        // The base controller builds the WebView first; this override only adjusts it before
        // returning it.
        val webView = super.initWebView()
        webView.webViewClient = ExternalUrlWebViewClient(webView)
        val settings = webView.settings
        // The suffix is appended to the agent string that is already set, keeping the default
        // agent as its prefix.
        settings.userAgentString = settings.userAgentString + DeviceInfo.getUserAgentSuffix()
        return webView
    }

    /**
     * URL checks go through HybridDefaultPolicy with this object as the policy. JS API and name
     * checks pass outright when the build config isEnabled flag is set, and otherwise defer to a
     * HybridSecurityPolicyChecker.
     */
    private class PolicyChecker : HybridPolicy {
        private val defaultChecker = HybridSecurityPolicyChecker()
        override fun checkUrl(s: String?): Boolean {
            return HybridDefaultPolicy.checkUrl(this, s)
        }

        override fun checkAccess(jsApiSubscriber: String?, jsApiMethod: String?): Boolean {
            return ConfigModuleManager.getBuildConfig().isEnabled
                    || defaultChecker.checkAccess(jsApiSubscriber, jsApiMethod)
        }

        override fun checkName(name: String?): Boolean {
            return ConfigModuleManager.getBuildConfig().isEnabled || defaultChecker.checkName(name)
        }
    }
}
