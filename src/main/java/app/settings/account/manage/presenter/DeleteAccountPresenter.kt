/*
 * Makes the delete-account row clickable, wiring its clicks to a DeleteAccountListener that holds
 * the bound user and caller context.
 */
package app.settings.account.manage.presenter

import android.view.View
import app.core.presenter.Presenter2
import app.settings.account.manage.CallerContext
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.settings.R

class DeleteAccountPresenter : Presenter2<User, CallerContext>(){
    private val mDeleteAccountLayout: View by bindView(R.id.delete_account_layout)

    override fun onBind2(model: User, callerContext: CallerContext) {
        super.onBind2(model, callerContext)
        val isModelBound = isModelBound
        // A listener is set only when isModelBound reads false. Otherwise the row keeps whatever
        // click handler it already has.
        if (!isModelBound) {
            ViewClickHelper.click(mDeleteAccountLayout, DeleteAccountListener(callerContext, model))
        }
    }
}
