/*
 * Makes the about-us row clickable by clearing its background to a transparent solid drawable on
 * bind and setting a click listener. The listener starts AboutUsActivity from the caller's
 * activity and then reports the action.
 */
package settings.menu

import android.content.Intent
import android.view.View
import app.core.presenter.Presenter2
import app.settings.report.AccountActionReporter
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import app.config.DrawableBuilder
import com.dalrario.kwik.settings.R
import com.dalrario.kwik.settings.about.AboutUsActivity

class AboutUsPresenter : Presenter2<SettingModel, SettingCallerContext>() {

    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        getView<View>().background = DrawableBuilder.solid(R.color.color_transparent).build()
        getView<View>().setOnClickListener(this::onAboutClickStatic)
    }

    private fun onAboutClickStatic(view: View) {
        openAboutUs()
    }

    private fun openAboutUs() {
        // Requires context3 to be set, because the !! throws NullPointerException otherwise.
        context3!!.activity.startActivity(Intent(context3!!.activity, AboutUsActivity::class.java))
        AccountActionReporter.openAboutKwai()
    }
}
