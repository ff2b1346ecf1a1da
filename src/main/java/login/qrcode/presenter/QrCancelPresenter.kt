/*
 * Handles the cancel button of the QR login screen: a click sends a cancel request with the bound
 * token, sid and type, and the activity is finished whatever the outcome. The request is kept as a
 * disposable so destroying the presenter drops a pending reply.
 */
package login.qrcode.presenter

import android.app.Activity
import android.view.View
import login.qrcode.QrCallerContext
import login.qrcode.QrLoginModel
import app.login.service.LoginServices
import app.model.response.NoopResponse
import app.core.presenter.Presenter2
import app.ui.loading.LoadingTransformer
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.login.R
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.util.ToastUtil
import io.reactivex.disposables.Disposable

internal class QrCancelPresenter : Presenter2<QrLoginModel, QrCallerContext>() {
    private val mCancelView: View by bindView(R.id.cancel_button)
    private var disposable: Disposable? = null

    override fun onDestroy2() {
        super.onDestroy2()
        disposable?.dispose()
    }

    private fun finishActivity(ok: Boolean) {
        // Nothing happens if the caller context or its activity is gone.
        val activity = context3?.activity ?: return
        activity.setResult(if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        activity.finish()
    }

    override fun onBind2(model: QrLoginModel, callerContext: QrCallerContext) {
        super.onBind2(model, callerContext)
        ViewClickHelper.onClick(mCancelView, { sendCancelRequest() })
    }

    private fun sendCancelRequest() {
        val token = model?.token
        val sid = model?.sid
        val type = model?.type

        // The loading transformer wraps the call, and the result is handled on the app scheduler.
        disposable = LoginServices.getHttpsService().qrCancel(token, sid, type)
                .map(ResponseMapper())
                .compose(LoadingTransformer<NoopResponse>())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(
                        { finishActivity(true) },
                        { throwable ->
                            val message = throwable.message ?: throwable.cause?.message
                            // The error text falls back to the cause's message and may be null;
                            // the activity then closes with RESULT_CANCELED.
                            ToastUtil.error(message)
                            finishActivity(false)
                        }
                )
    }
}
