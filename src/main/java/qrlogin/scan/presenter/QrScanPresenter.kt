/*
 * Drives the QR login scanner. On bind it loads an optional decoding model, installs a decode
 * delegate, hooks the fragment's lifecycle events to the camera and reveals the scanner 500 ms
 * later. A decoded string stops spotting and is checked for the sid, qrToken and type markers. If
 * they are present, it is parsed and those values are sent to the qrScan service. Success shows
 * the server message and opens QRLoginActivity for a result. Failures show a toast and re-arm
 * spotting after one second through restartPreview, which does nothing once the presenter is
 * destroyed.
 */
package qrlogin.scan.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.activity.callback.ResultCallback
import app.common.ui.ResourceUtils
import app.core.AppDirs
import app.log.StackTraceLogger
import app.login.service.LoginServices
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.core.presenter.Presenter2
import app.ui.loading.LoadingTransformer
import app.storage.FileUtils
import app.util2.ThreadUtils
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.login.R
import com.dalrario.kwik.login.qr.login.QRLoginActivity
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.util.ToastUtil
import com.kwai.sdk.kbar.zxing.ZXingView
import com.kwai.sdk.kbar.zxing.QRCodeView
import io.reactivex.disposables.Disposable
import java.io.File
import login.qrcode.QrCallerContext

class QrScanPresenter : Presenter2<Any, QrCallerContext>() {
    var scanDisposable: Disposable? = null
    private val mZXingView by bindView<ZXingView>(R.id.zxingview)
    /**
     * Pausing stops both the camera and spotting, and resuming restarts both. This also re-arms
     * scanning when QRLoginActivity returns without finishing this activity.
     */
    private val fragmentCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            mZXingView.stopCamera()
            mZXingView.stopSpot()
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            mZXingView.startCamera()
            restartPreview()
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)
            mZXingView.onDestroy()
        }
    }

    override fun onDestroy2() {
        super.onDestroy2()
        scanDisposable?.dispose()
        // If getContext3() is null here, the callback is not removed.
        getContext3()?.fragment?.removeLifecycleCallback(fragmentCallback)
    }

    //唤起二维码登录
    private fun launchLogin(
            qrToken: String?,
            sid: String?,
            type: String?
    ) {
        val activity = getContext3()?.activity ?: return
        // No login screen is started from an activity that is already going away.
        if (activity.isFinishing || activity.isDestroyed) return
        (activity as? BaseActivity)?.startResultActivity(
                QRLoginActivity.createIntent(activity, qrToken, sid, type), 17, object : ResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    activity.finish()
                }
            }
        })
    }

    private fun handleScanResult(result: String) {
        if (result.isEmpty()) {
            restartPreview()
            return
        }
        requestQrLogin(result)
    }

    private fun initScanner() {
        if (FileUtils.exists(qrModelPath)) {
            mZXingView.loadModel(qrModelPath)
        }
        mZXingView.setDelegate(object : QRCodeView.Delegate {
            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
            }

            override fun onScanQRCodeOpenCameraError() {
            }

            override fun onScanQRCodeSuccess(s: String) {
                // Spotting is stopped first so that one code yields one request. Every path other
                // than a successful request calls restartPreview to resume.
                mZXingView.stopSpot()
                handleScanResult(s)
            }
        })
        showZxingViewDelayed()
    }

    override fun onBind2(model: Any, callerContext: QrCallerContext) {
        super.onBind2(model, callerContext)
        initScanner()
        callerContext.fragment.addLifecycleCallback(fragmentCallback)
    }

    // Splits "key=value" pairs joined by '&' into a map
    private fun parseQuery(result: String): Map<String, String> {
        // For example, "sid=a&qrToken=b&type=c" gives sid→a, qrToken→b and type→c. A part without
        // "=" is skipped, "k=v=w" keeps only v, and a repeated key keeps its last value.
        val queryMap = HashMap<String, String>()
        val params = result.split("&".toRegex())
        for (param in params) {
            val keyValues = param.split("=".toRegex())
            if (keyValues.size > 1) {
                queryMap[keyValues[0]] = keyValues[1]
            }
        }
        return queryMap
    }

    companion object {
        /**
         * Resolves to <login dir>/qrcode/qrcode_model and is computed once, when the companion is
         * first used.
         */
        val qrModelPath = File(File(AppDirs.getLoginDir(), "qrcode"), "qrcode_model").absolutePath
    }

    private fun requestQrLogin(tipUrl: String) {
        // These are substring tests on the whole text, not key checks. The parsed values below can
        // therefore still be null, and they are passed on as null. On failure the toast shows at
        // once and spotting resumes one second later.
        if (!tipUrl.contains("sid") || !tipUrl.contains("qrToken") || !tipUrl.contains("type")) {
            ThreadUtils.postDelayed(Runnable {
                restartPreview()
            }, 1000)
            ToastUtil.error(ResourceUtils.getText(R.string.invalid_qr_code_tips))
            return
        }
        val queryMap = parseQuery(tipUrl)
        val qrToken = queryMap.get("qrToken")
        val sid = queryMap.get("sid")
        val type = queryMap.get("type")
        // The mapped response is observed on RxSchedulers.AppSchedulers, and the toast and
        // launchLogin run there.
        scanDisposable = LoginServices.getHttpsService()
                .qrScan(qrToken, sid, type)
                .map(ResponseMapper())
                .compose(LoadingTransformer())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe({ response ->
                    ToastUtil.normal(response.showMessage)
                    launchLogin(qrToken, sid, type)
                }, { throwable ->
                    val msg = throwable.message ?: throwable.cause?.message
                    ToastUtil.error(msg)
                    // Spotting resumes one second after the error, so a failing code is not
                    // retried at once.
                    ThreadUtils.postDelayed(Runnable {
                        restartPreview()
                    }, 1000)
                })
    }

    private fun showZxingViewDelayed() {
        ThreadUtils.postDelayed(Runnable {
            // The presenter may be destroyed during the 500 ms delay; if so, the view is left
            // untouched.
            if (destroyed) return@Runnable
            mZXingView.visibility = View.VISIBLE
            restartPreview()
        }, 500)
    }

    private fun restartPreview() {
        // An Exception from startSpotAndShowRect is logged, not rethrown, so callers in callbacks and delayed
        // runnables keep going.
        if (destroyed) return
        try {
            mZXingView.startSpotAndShowRect()
        } catch (e: Exception) {
            StackTraceLogger.logStackTrace(e)
        }
    }

}
