/*
 * Binds the guidelines row by giving it a transparent background on bind and making a tap open
 * WebUrls.guidelinesUrl in a web view started from the caller's activity. It also tints the
 * right-arrow image with the theme's setting_arrow_image_color.
 */
package settings.menu

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.webview.data.WebViewIntentFactory
import app.core.presenter.Presenter2
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import app.webutil.WebUrls
import app.util2.AttrUtils
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.settings.R
import com.xyz.library.inject.module.ModuleManager

class GuidelinesPresenter : Presenter2<SettingModel, SettingCallerContext>() {
    /**
     * Bound through bindView to guidelines_right_arrow, the same id that LegalCenterPresenter also
     * hands to an ArrowIconPresenter.
     */
    val mArrowView by bindView<ImageView>(R.id.guidelines_right_arrow)
    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        getView<View>().background = DrawableBuilder.solid(R.color.color_transparent).build()
        getView<View>().setOnClickListener {
            val intentParams = WebViewIntentParams(WebUrls.guidelinesUrl)
            intentParams.flags = 1
            callerContext.activity.startActivity(
                ModuleManager.getModule(WebViewIntentFactory::class.java).createWebViewIntent(intentParams)
            )
        }

        // The cast throws ClassCastException if the arrow resource does not load as a
        // BitmapDrawable.
        val contentDrawable =
            ResourceUtils.getDrawable2(R.drawable.ic_universal_arrow_right) as BitmapDrawable
        // 只是tint了一个color
        mArrowView.setImageDrawable(
            DrawableBuilder.tint(
                contentDrawable,
                AttrUtils.getColor(callerContext.activity, R.attr.setting_arrow_image_color)
            )
                .build()
        )
    }
}
