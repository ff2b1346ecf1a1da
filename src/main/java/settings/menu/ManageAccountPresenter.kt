/*
 * Binds the manage-account row of the settings screen, which is shown only while the current user
 * has no service token. A tap goes through ViewClickHelper to openManageAccount. That method
 * reports the action and then starts ManageAccountActivity from the caller's activity.
 */
package settings.menu

import android.content.Intent
import android.view.View
import app.core.presenter.Presenter2
import app.settings.report.AccountActionReporter
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import app.util2.view.ViewClickHelper
import app.config.DrawableBuilder
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.settings.R
import com.dalrario.kwik.settings.account.manage.ManageAccountActivity
import io.reactivex.functions.Consumer

class ManageAccountPresenter : Presenter2<SettingModel, SettingCallerContext>() {

    private val mManageAccountLayout: View by bindView(R.id.manage_account_layout)

    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        // Visibility is worked out again on every bind, so a change in the token state shows once
        // the row is bound again.
        mManageAccountLayout.visibility = if (Me.getInstance().hasNoServiceToken()) View.VISIBLE else View.GONE
        mManageAccountLayout.setBackground(DrawableBuilder.fromColor(R.color.color_transparent).build())
        ViewClickHelper.setClickListener(mManageAccountLayout, Consumer {
            openManageAccount()
        })
    }

    private fun openManageAccount() {
        AccountActionReporter.manageAccount()
        // context3 must be set by the time the row is clicked, and the report above goes out
        // before the activity starts.
        val intent = Intent(context3!!.activity, ManageAccountActivity::class.java)
        context3!!.activity.startActivity(intent)
    }
}
