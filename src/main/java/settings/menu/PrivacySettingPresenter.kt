/*
 * Binds the privacy-setting row and its divider, and shows both only while the current user has no
 * service token. onViewAttached looks up the row once and keeps it. onBind2 then sets visibility,
 * a transparent background, and a click listener that starts PrivateSettingActivity from the
 * caller's activity.
 */
package settings.menu

import android.view.View
import app.core.presenter.Presenter2
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import app.config.DrawableBuilder
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.settings.R
import com.dalrario.kwik.settings.privatesetting.PrivateSettingActivity

class PrivacySettingPresenter : Presenter2<SettingModel, SettingCallerContext>() {

    /**
     * This is assigned in onViewAttached and read in onBind2, so a bind before attach would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingLayout: View

    public override fun onViewAttached() {
        super.onViewAttached()
        settingLayout = findViewById<View>(R.id.privacy_setting_layout)
    }

    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        // The divider is looked up again on each bind and must exist in the view, because the
        // result is forced non-null.
        getView<View>().findViewById<View>(R.id.setting_divider)!!.visibility = if (Me.getInstance().hasNoServiceToken()) View.VISIBLE else View.GONE
        settingLayout.visibility = if (Me.getInstance().hasNoServiceToken()) View.VISIBLE else View.GONE

        settingLayout.setOnClickListener(PrivacySettingClickListener(callerContext))
        settingLayout.setBackground(DrawableBuilder.fromColor(R.color.color_transparent).build())
    }

    private class PrivacySettingClickListener(private val callerContext: SettingCallerContext) : View.OnClickListener {

        override fun onClick(v: View) {
            PrivateSettingActivity.start(callerContext.activity)
        }
    }
}
