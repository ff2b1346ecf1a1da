/*
 * Asks for the camera permission as soon as the presenter is bound, showing a rationale message
 * from resources, and disposes the pending request when destroyed.
 */
package qrlogin.scan.presenter

import android.Manifest
import app.common.ui.ResourceUtils
import app.media.util.PermissionUtils
import app.core.presenter.Presenter2
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.login.R
import io.reactivex.disposables.Disposable
import login.qrcode.QrCallerContext

class CameraPermissionPresenter : Presenter2<Any, QrCallerContext>() {
    var permissionDisposable: Disposable? = null

    override fun onDestroy2() {
        super.onDestroy2()
        permissionDisposable?.dispose()
    }

    override fun onBind2(model: Any, callerContext: QrCallerContext) {
        super.onBind2(model, callerContext)
        // The cast throws ClassCastException if the caller's activity is not the aliased
        // BaseActivity type.
        val activity = callerContext.activity as BaseActivity
        // The emitted result is not consumed; only the disposable is kept, so onDestroy2 can
        // dispose it.
        permissionDisposable = PermissionUtils.request(
                activity,
                Manifest.permission.CAMERA,
                ResourceUtils.getString(R.string.ask_camera_permission_message)).subscribe()
    }


}
