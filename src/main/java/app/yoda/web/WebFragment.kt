/*
 * Web page fragment that builds a WebViewController, turns off slide behaviour on its WebView and
 * shows security tips for the current URL. It listens on the default EventBus from onCreate until
 * onDestroy. Login refreshes the tips, and logout clears every cookie before refreshing them.
 */
package app.yoda.web

import android.os.Bundle
import android.webkit.CookieManager
import common.core.app.event.LoginEvent
import common.core.app.event.LogoutEvent
import app.yoda.web.activity.WebActivityHelper
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.kwai.yoda.bridge.YodaBaseWebView
import app.bridge.page.YodaWebViewFragment
import app.bridge.page.setSlideBehavior
import g.o.s.p.SecurityTips
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URL

class WebFragment : YodaWebViewFragment() {

    override fun initController() {
        val controller = WebViewController(this)
        // Must be set before getWebView() is called, because getWebView() reads controller.
        this.controller = controller

        controller.onCreate()

        getWebView()?.let {
            it.setSlideBehavior("none")
        }

        // The cast throws if the fragment is hosted by any activity other than YodaWebActivity.
        WebActivityHelper.setup(activity as YodaWebActivity)
    }

    fun getWebView(): YodaBaseWebView? {
        return controller?.webView
    }

    fun showSecurityInfo() {
        // A malformed current URL makes URL() throw; the catch prints it, so neither event handler
        // crashes on it.
        try {
            val webView = getWebView() ?: return
            val currentUrl = webView.currentUrl ?: return
            SecurityTips.show(activity, URL(currentUrl).host, webView.securityPolicyChecker.checkUrl(currentUrl))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: LoginEvent) {
        showSecurityInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: LogoutEvent) {
        // Passing null means there is no completion callback, so the refresh below can run before
        // the cookies are actually gone.
        CookieManager.getInstance().removeAllCookies(null)
        showSecurityInfo()
    }
}
