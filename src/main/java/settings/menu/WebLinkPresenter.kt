/*
 * Binds the ad policy row by giving it a transparent background on each bind. Its click builds web
 * view params for WebUrls.advertisingUrl with flags 1 and starts the resulting intent from the
 * caller's activity.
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

class WebLinkPresenter : Presenter2<SettingModel, SettingCallerContext>() {
    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        getView<View>().background = DrawableBuilder.solid(R.color.color_transparent).build()
        getView<View>().setOnClickListener {
            // The URL is fixed, so every view this presenter binds opens the same page.
            val intentParams = WebViewIntentParams(WebUrls.advertisingUrl)
            intentParams.flags = 1
            callerContext.activity.startActivity(
                ModuleManager.getModule(WebViewIntentFactory::class.java).createWebViewIntent(intentParams)
            )

        }
    }
}
