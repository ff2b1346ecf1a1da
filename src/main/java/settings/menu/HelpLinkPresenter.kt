/*
 * Sets up a settings row that opens the privacy URL in a web view when tapped. onBind2 makes the
 * row background transparent and attaches a click listener that holds the caller context. On a
 * click, the listener builds WebViewIntentParams, gets an intent from the WebViewIntentFactory
 * module and starts it from the caller's activity.
 */
package settings.menu

import android.view.View
import app.webview.data.WebViewIntentFactory
import app.core.presenter.Presenter2
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import app.webutil.WebUrls
import app.config.DrawableBuilder
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.dalrario.kwik.settings.R
import com.xyz.library.inject.module.ModuleManager

internal class HelpLinkPresenter : Presenter2<SettingModel, SettingCallerContext>() {

    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        getView<View>().setBackground(DrawableBuilder.fromColor(R.color.color_transparent).build())
        getView<View>().setOnClickListener(HelpLinkClickListener(callerContext))
    }

    private class HelpLinkClickListener(private val callerContext: SettingCallerContext) : View.OnClickListener {

        override fun onClick(v: View) {
            val params = WebViewIntentParams(WebUrls.privacyUrl)
            // The flag is set before createWebViewIntent is called, so it is part of the params
            // the factory receives.
            params.flags = 1
            callerContext.activity.startActivity(ModuleManager.getModule<WebViewIntentFactory>(WebViewIntentFactory::class.java).createWebViewIntent(params))
        }
    }
}
