/*
 * Finishes the caller's activity when the view with id action_close is tapped; the listener is set
 * again on each bind.
 */
package qrlogin.scan.presenter

import android.view.View
import app.core.presenter.Presenter2
import com.dalrario.kwik.login.R
import com.dalrario.kwik.mvps.bindView
import login.qrcode.QrCallerContext

class CloseButtonPresenter : Presenter2<Any, QrCallerContext>() {
    private val mCloseView by bindView<View>(R.id.action_close)

    override fun onBind2(model: Any, callerContext: QrCallerContext) {
        super.onBind2(model, callerContext)
        mCloseView.setOnClickListener { callerContext.activity.finish() }
    }

}
