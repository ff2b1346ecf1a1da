/*
 * Handles the confirm button of the QR login screen: it styles the button, sends an accept request
 * with the bound token, sid and type on click, and finishes the activity with RESULT_OK on success
 * or RESULT_CANCELED on failure. Disposing in onDestroy2 stops a late reply from finishing the
 * activity.
 */
package login.qrcode.presenter

import android.app.Activity
import android.view.View
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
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

internal class QrConfirmPresenter : Presenter2<QrLoginModel, QrCallerContext>() {
    private val mConfirmView: View by bindView(R.id.confirm_button)
    private var disposable: Disposable? = null

    override fun onDestroy2() {
        super.onDestroy2()
        disposable?.dispose()
    }

    private fun finishActivity(ok: Boolean) {
        // Returns quietly when the caller context or its activity is absent.
        val activity = context3?.activity ?: return
        activity.setResult(if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        activity.finish()
    }

    override fun onBind2(model: QrLoginModel, callerContext: QrCallerContext) {
        super.onBind2(model, callerContext)
        // Rounded background using color_7547ff with a 100 dp corner radius, converted to pixels
        // for the current density.
        mConfirmView.background = DrawableBuilder.roundRect(R.color.color_7547ff, DensityUtils.dpToPx(100f)).build()
        ViewClickHelper.onClick(mConfirmView, { sendConfirmRequest() })
    }

    private fun sendConfirmRequest() {
        val token = model?.token
        val sid = model?.sid
        val type = model?.type

        disposable = LoginServices.getHttpsService().qrAccept(token, sid, type)
                .map(ResponseMapper())
                .compose(LoadingTransformer<NoopResponse>())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(
                        { finishActivity(true) },
                        { throwable ->
                            val message = throwable.message ?: throwable.cause?.message
                            // The error text falls back to the cause's message and may be null.
                            ToastUtil.error(message)
                            finishActivity(false)
                        }
                )
    }
}
