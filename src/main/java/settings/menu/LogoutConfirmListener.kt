/*
 * A stateless positive-button handler for the logout dialog, whose click asks LoginModule to log
 * out without holding a reference to any screen.
 */
package settings.menu

import app.design.bottomdialog.ThemedDialogFragment
import com.app.main.plugin.api.login.LoginModule
import com.xyz.library.inject.module.ModuleManager

internal object LogoutConfirmListener : ThemedDialogFragment.ButtonListener {
    override fun onClick(dialog: ThemedDialogFragment) {
        //退出登录
        ModuleManager.getModule(LoginModule::class.java).logout()
    }
}
