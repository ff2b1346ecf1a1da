package com.dalrario.kwik.yodaweb

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.page.FragmentHostActivity
import app.realtimelog.cache.JsonParams
import app.main.core.base.KwaiApp
import app.yoda.publish.YodaWebViewUtils
import app.yoda.web.WebFragment
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.LaunchModel

class YodaWebActivity : FragmentHostActivity() {
    private var source: String? = null

    override fun createFragment(): Fragment {
        return WebFragment()
    }

    /**
     * Throws if the current fragment is null, not a WebFragment, or has no web view yet.
     */
    fun getWebView(): YodaBaseWebView {
        val fragment = currentFragment
        return (fragment as WebFragment).getWebView()!!
    }

    override fun getPageName(): String {
        // Only these two sources give LINK; a null or other source, or a call before onCreate,
        // gives YODA.
        return if (!TextUtils.equals(source, "DETAIL_LINK") && !TextUtils.equals(source, "PROFILE_LINK")) "YODA" else "LINK"
    }

    override fun getPrevUrl(): String {
        return "ks://webview"
    }

    override fun getStatParams(): JsonParams? {
        // When PAGE_PARAMS is present, stats come from that bundle instead of the default params.
        val bundle = intent.getBundleExtra("PAGE_PARAMS")
        return if (bundle != null) {
            JsonParams.newBuilder().putBundle(bundle).build()
        } else super.getStatParams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = intent.getStringExtra("SOURCE")
    }

    companion object {

        fun createIntent(url: String): Intent {
            // When a biz id is found, the model carries it over an empty url, and the launch
            // interceptors fill in its configured page; otherwise the raw url is used.
            val aURL = YodaWebViewUtils.getBizId(url)
            val builder: LaunchModel.Builder
            if (!TextUtils.isEmpty(aURL)) {
                builder = LaunchModel.Builder("")
                builder.setBizId(aURL)
            } else {
                builder = LaunchModel.Builder(url)
            }
            return Intent(KwaiApp.getAppContext(), YodaWebActivity::class.java).putExtra("model", builder.build())
        }
    }

}
