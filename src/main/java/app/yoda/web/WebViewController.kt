package app.yoda.web

import androidx.fragment.app.Fragment
import app.core.ConfigModuleManager
import app.core.DeviceInfo
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.controller.YodaWebViewFragmentController
import yoda.hybrid.m_2
import yoda.hybrid.r_2
import yoda.hybrid.s_2

class WebViewController(fragment: Fragment) : YodaWebViewFragmentController(fragment) {

    override fun createPolicyChecker(): s_2 {
        return PolicyChecker()
    }

    override fun initWebView(): YodaBaseWebView {
        val webView = super.initWebView()
        // Replaces whatever client super.initWebView() installed.
        webView.webViewClient = ExternalUrlWebViewClient(webView)
        val settings = webView.settings
        // Appends to the existing user agent, so the default string stays as its prefix.
        settings.userAgentString = settings.userAgentString + DeviceInfo.getUserAgentSuffix()
        return webView
    }

    private class PolicyChecker : s_2 {
        private val defaultChecker = m_2()
        override fun b(s: String?): Boolean {
            return r_2.a(this, s)
        }

        /**
         * When the build config is enabled, every JS API call is allowed. Otherwise the default
         * checker decides.
         */
        override fun a(jsApiSubscriber: String?, jsApiMethod: String?): Boolean {
            return ConfigModuleManager.getBuildConfig().isEnabled
                    || defaultChecker.a(jsApiSubscriber, jsApiMethod)
        }

        /**
         * Uses the same bypass as the JS API check above.
         */
        override fun c(name: String?): Boolean {
            return ConfigModuleManager.getBuildConfig().isEnabled || defaultChecker.c(name)
        }
    }
}
