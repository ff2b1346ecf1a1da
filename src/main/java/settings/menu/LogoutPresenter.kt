/*
 * Shows the sign-out button only when Me.hasNoServiceToken() is true at bind time, with a rounded
 * themed background. A tap rechecks that state and the activity, reports the logout and shows a
 * confirmation dialog. The dialog's positive button hands off to LogoutConfirmListener.
 */
package settings.menu

import android.view.View
import app.design.bottomdialog.ThemedDialogFragment
import app.core.presenter.Presenter2
import app.settings.report.AccountActionReporter
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import app.util2.AttrUtils
import app.util2.DialogUtils
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.settings.R

class LogoutPresenter : Presenter2<SettingModel, SettingCallerContext>() {
    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        // The theme attribute setting_logout_background_color resolves to a resource id, and 20dp
        // is converted to pixels for rounded.
        getView<View>().background = DrawableBuilder.rounded(
            AttrUtils.getResourceId(
                callerContext.activity,
                R.attr.setting_logout_background_color
            ), DensityUtils.dpToPx(20.0f)
        ).build()
        getView<View>().visibility = if (Me.getInstance().hasNoServiceToken()) View.VISIBLE else View.GONE
        getView<View>().setOnClickListener(this::onLogoutClickStatic)
    }

    private fun onLogoutClickStatic(view: View) {
        confirmLogout()
    }

    private fun confirmLogout() {
        // Rechecked on click because the state may have changed since bind set the visibility.
        if(Me.getInstance().hasNoServiceToken() && context3!!.activity!=null){
            // Reported when the dialog opens, before the user confirms or cancels.
            AccountActionReporter.logout()
            val builder = ThemedDialogFragment.DialogBuilder()
            builder.setMessageRes(R.string.logout_prompt)
            builder.setPositiveButtonRes(R.string.logout, LogoutConfirmListener)
            builder.setNegativeButtonRes(R.string.cancel, null)
            DialogUtils.showDialog(context3!!.activity, builder.create())
        }
    }
}
