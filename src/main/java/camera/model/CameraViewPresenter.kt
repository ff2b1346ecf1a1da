/*
 * Configures the camera view once the draft is bound. It keeps the screen awake while the surface
 * is shown and sets the focus drawable. Focus taps are routed to the shared camera along with the
 * view's current size. On destroy, the surface view is released.
 */
package camera.model

import android.graphics.Rect
import app.common.ui.ResourceUtils
import app.client.core.record.presenter.context.CallerContext
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordCameraView
import shoot.draft.ShootDraft

class CameraViewPresenter : RecordBasePresenter() {

    private val mCameraView: RecordCameraView by lazyViewById<RecordCameraView>(R.id.camera_view)

    override fun onDestroy() {
        super.onDestroy()
        // Releases the surface view when the presenter is torn down.
        mCameraView.getSurfaceView().releaseView()
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        val cameraSurfaceView = mCameraView.getSurfaceView()
        // Keeps the screen awake for as long as this surface view is visible.
        cameraSurfaceView.setKeepScreenOn(true)
        mCameraView.setCameraFocusHandler(object : RecordCameraView.CameraFocusHandler {
            override fun onFocusArea(rect: Rect): Boolean {
                // The camera receives the view's own width and height so that it can scale the
                // tapped rect. Its boolean result is returned to the view unchanged.
                return callerContext.camera.setFocusArea(rect, mCameraView.getWidth(), mCameraView.getHeight())
            }
        })
        mCameraView.getFocusView().setDrawable(ResourceUtils.getDrawable2(R.drawable.ic_shoot_focus))
    }

}
