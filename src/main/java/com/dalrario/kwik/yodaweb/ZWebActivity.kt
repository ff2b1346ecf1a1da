/*
 * Web page activity that puts a ZWebView into the Yoda refresh layout, injects web bridges into it
 * and appends the app's user-agent suffix after the base onCreate. It is also a
 * ResultCallbackHost. launchForResult stores a one-shot callback for each request code, and
 * addResultCallback registers standing listeners. onActivityResult first gives a result to the
 * matching one-shot callback, then to every standing listener, and only then to the base class.
 * The companion builds the launch intent and a LaunchModel that carries the app's title, status
 * bar and progress colours.
 */
package com.dalrario.kwik.yodaweb

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import shared.platform.app.UserAgentHelper
import shared.platform.app.web.PageActionManagerImpl
import shared.platform.app.web.StatusBarManagerImpl
import shared.platform.app.web.ZWebView
import shared.platform.app.web.bridge.inject.WebViewInjector
import shared.platform.app.base.ActivityStack
import shared.platform.app.base.activity.ResultCallbackHost
import shared.platform.app.base.activity.result.ActivityResultCallback
import shared.platform.res.ResourceHelper
import shared.yoda.core.util.color.YodaUtils
import shared.yoda.page.manager.PageActionManager
import shared.yoda.page.manager.StatusBarManager

import com.kwai.yoda.YodaWebViewActivity
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.LaunchModel
import com.velbeno.utility.TextUtils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ZWebActivity : YodaWebViewActivity(), ResultCallbackHost {
  /**
   * Standing listeners receive every activity result until they are removed. Because iteration
   * runs over a copy-on-write snapshot, adding or removing listeners during delivery does not
   * disturb the loop.
   */
  @Suppress("MemberVisibilityCanBePrivate")
  @JvmField
  val resultCallbacks = CopyOnWriteArrayList<ActivityResultCallback>()

  /**
   * One-shot callbacks keyed by request code. A later launch with the same code replaces the
   * earlier callback.
   */
  @Suppress("MemberVisibilityCanBePrivate")
  @JvmField
  val pendingResultCallbacks = ConcurrentHashMap<Int, ActivityResultCallback>()

  /**
   * Created lazily on the first getPageActionManager call. It is separate from the
   * mPageActionManager that generateWebView assigns.
   */
  @JvmField
  var pageActionManager: PageActionManagerImpl? = null

  override fun launchForResult(intent: Intent, requestCode: Int, callback: ActivityResultCallback) {
    // The callback is stored before the activity starts, so it is in place when the result
    // arrives.
    pendingResultCallbacks[requestCode] = callback
    startActivityForResult(intent, requestCode)
  }

  override fun generateWebView(): YodaBaseWebView {
    val webView = ZWebView(this)
    val refreshLayout: SwipeRefreshLayout = findViewById(com.kwai.yoda.R.id.yoda_refresh_layout)
    // -1 is MATCH_PARENT, so the web view fills the refresh layout in both directions.
    refreshLayout.addView(webView, ViewGroup.LayoutParams(-1, -1))
    mPageActionManager = PageActionManagerImpl(this, webView)
    return webView
  }

  override fun getPageActionManager(): PageActionManager {
    if (pageActionManager == null) {
      pageActionManager = PageActionManagerImpl(this, webView)
    }
    return pageActionManager!!
  }

  /**
   * A new StatusBarManagerImpl is created on each call instead of being cached.
   */
  override fun getStatusBarManager(): StatusBarManager? {
    return StatusBarManagerImpl(this, mWebView)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The one-shot callback runs and is then removed, so a second result with the same code
    // reaches only the standing listeners.
    if (pendingResultCallbacks.containsKey(requestCode)) {
      val callback = pendingResultCallbacks[requestCode]
      callback?.onResult(requestCode, resultCode, data)
      pendingResultCallbacks.remove(requestCode)
    }

    for (callback in resultCallbacks) {
      callback?.onResult(requestCode, resultCode, data)
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    WebViewInjector.inject(this, mWebView)
    val webSettings = mWebView.settings

    // 处理 user agent
    var userAgent = webSettings.userAgentString
    // The suffix is appended to the WebView's own default string, so pages still see the standard
    // agent text followed by the app's suffix.
    userAgent = userAgent + UserAgentHelper.suffix()
    webSettings.userAgentString = userAgent
  }

  override fun addResultCallback(callback: ActivityResultCallback) {
    resultCallbacks.add(callback)
  }

  override fun removeResultCallback(callback: ActivityResultCallback) {
    resultCallbacks.remove(callback)
  }

  companion object {
    @JvmStatic
    fun createIntent(url: String): Intent {
      // showProgress is set only on this path and not in buildLaunchModel.
      val builder = buildLaunchModel(url)
      val intent = Intent(ActivityStack.appContext, ZWebActivity::class.java)
      builder.showProgress = true
      // The built LaunchModel is carried under the extra key model.
      return intent.putExtra("model", builder.build())
    }

    @JvmStatic
    @Suppress("MemberVisibilityCanBePrivate")
    fun buildLaunchModel(url: String): LaunchModel.Builder {

      val uri = Uri.parse(url)
      // Uri.getQueryParameter throws for opaque URIs such as mailto:, so url must be hierarchical.
      // An empty value, as in ?bizId=, counts as absent and the full url is kept.
      val bizId = uri.getQueryParameter("bizId")
      // with a bizId the page is loaded by bizId and the url is left empty
      val builder: LaunchModel.Builder = if (!TextUtils.isEmpty(bizId))
        LaunchModel.Builder("").apply { this.bizId = bizId }
      else
        LaunchModel.Builder(url)

      // The builder takes colours as hex strings, like the literal progressColor below, so
      // resource colours go through YodaUtils.toHexColor. The title background and the status bar
      // share c_030205.
      builder.titleTextColor = YodaUtils.toHexColor(ResourceHelper.getColor(R.color.c_cac8ce))
      builder.titleBackgroundColor = YodaUtils.toHexColor(ResourceHelper.getColor(R.color.c_030205))
      builder.statusBarColor = YodaUtils.toHexColor(ResourceHelper.getColor(R.color.c_030205))
      builder.progressColor = "#00D8C8"
      return builder
    }
  }
}
