package app.yoda.web

import android.os.Bundle
import android.webkit.CookieManager
import common.core.app.event.LoginEvent
import common.core.app.event.LogoutEvent
import app.yoda.web.activity.WebActivityHelper
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.kwai.yoda.bridge.YodaBaseWebView
import app.bridge.page.j_2
import app.bridge.page.m_2
import g.o.s.p.b_2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URL

class WebFragment : m_2() {

    override fun c0() {
        val controller = WebViewController(this)
        // Must be set before getWebView() is called, because getWebView() reads a_5.
        this.a_5 = controller

        controller.f()

        getWebView()?.let {
            j_2.f(it, "none")
        }

        // Throws ClassCastException if this fragment is hosted outside a YodaWebActivity.
        WebActivityHelper.setup(activity as YodaWebActivity)
    }

    fun getWebView(): YodaBaseWebView? {
        return a_5?.webView
    }

    fun showSecurityInfo() {
        // A malformed currentUrl makes URL() throw. This and any other exception is only printed.
        try {
            val webView = getWebView() ?: return
            val currentUrl = webView.currentUrl ?: return
            b_2.j(activity, URL(currentUrl).host, webView.securityPolicyChecker.b(currentUrl))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so events stop reaching a destroyed fragment.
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
        // The null callback means the result of removing cookies is never observed here.
        CookieManager.getInstance().removeAllCookies(null)
        showSecurityInfo()
    }
}
