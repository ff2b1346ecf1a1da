/*
 * Click handler that asks the login module, fetched from ModuleManager, to delete the user's
 * account from the caller's activity. It then reports the delete action.
 */
package app.settings.account.manage.presenter

import com.app.main.plugin.api.login.LoginModule
import app.settings.account.manage.CallerContext
import app.settings.report.AccountActionReporter
import com.dalrario.kwik.model.user.User
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

class DeleteAccountListener(private val callerContext: CallerContext, private val user: User) : Consumer<Any> {
    override fun accept(o: Any) {
        ModuleManager.getModule(LoginModule::class.java).deleteAccount(callerContext.activity, user.accountInfo)
        AccountActionReporter.deleteAccount()
    }
}
