/*
 * Sets up a settings row that opens a web page in a web view when tapped. onBind2 makes the row
 * background transparent and installs a click listener that keeps the caller context. The listener
 * builds WebViewIntentParams, asks the WebViewIntentFactory module for an intent and starts it
 * from the caller's activity.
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

internal class TermsLinkPresenter : Presenter2<SettingModel, SettingCallerContext>() {

    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        getView<View>().setBackground(DrawableBuilder.fromColor(R.color.color_transparent).build())
        getView<View>().setOnClickListener(TermsLinkClickListener(callerContext))
    }

    private class TermsLinkClickListener(private val context: SettingCallerContext) : View.OnClickListener {

        override fun onClick(v: View) {
            // This row opens WebUrls.serviceUrl.
            val params = WebViewIntentParams(WebUrls.serviceUrl)
            // The flag is set before the factory is called, so the intent is built from params
            // that already carry it.
            params.flags = 1
            context.activity.startActivity(
                ModuleManager.getModule(WebViewIntentFactory::class.java)
                    .createWebViewIntent(params)
            )
        }
    }
}
