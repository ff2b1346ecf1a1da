/*
 * Shows a debug overlay that is rebuilt each time the camera reports a state string. Binding makes
 * the text view visible and registers one state listener on the camera. Each callback builds a
 * multi-line summary of the camera API version, device, Android SDK level, preview size,
 * hardware-encode flag and orientation, and puts the reported string last. onDestroy clears the
 * listener so later callbacks no longer reach the view.
 */
package camera.model

import android.os.Build
import android.view.View
import android.widget.TextView
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordCameraView
import com.kwai.camerasdk.models.CameraApiVersion
import app.camera.magic.CameraSessionHolder
import app.camera.magic.StringListener
import app.client.core.record.presenter.context.CallerContext
import camera.output.CameraUtils
import shoot.draft.ShootDraft

class DebugInfoPanel : RecordBasePresenter() {

    private val debugInfoView by lazyViewById<TextView>(R.id.debug_info_view)
    private val cameraView by lazyViewById<RecordCameraView>(R.id.camera_view)

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)

        debugInfoView.visibility = View.VISIBLE
        callerContext.camera.setStateListener(object : StringListener {
            override fun onResult(result: String?) {
                // post runs the update on the UI thread, whatever thread delivers onResult, and
                // reads the camera view's size at that moment.
                debugInfoView.post {
                    debugInfoView.visibility = View.VISIBLE
                    val cameraSdkApiVersion = CameraSessionHolder.getSession().apiVersion
                    // Auto means the SDK chooses the API, so the concrete version is asked of
                    // CameraUtils; any other value is shown as it is.
                    val version =
                        if (cameraSdkApiVersion == CameraApiVersion.kAndroidCameraAuto)
                            CameraUtils.getCameraApiVersion(getContext())
                        else
                            cameraSdkApiVersion

                    val device =
                        if (!Build.MODEL.contains(Build.MANUFACTURER))
                            Build.MODEL + "/" + Build.MANUFACTURER
                        else
                            Build.MODEL
                    val androidVersion = Build.VERSION.SDK_INT
                    val phoneInfo = device + "/" + androidVersion
                    val preview = "\nPreview size: w" + cameraView.width + "_x_h" + cameraView
                        .height
                    val hardwareEncode = preview + "\nHardwareEncode: " + callerContext
                        .camera
                        .isHardwareEncode
                    val cameraOrientation = hardwareEncode + "\nOrientation: Camera := " +
                            callerContext
                                .camera
                                .cameraOrientation
                    val deviceOrientation = cameraOrientation + "\nDevice := " + callerContext
                        .camera
                        .cameraOrientation
                    val sdkInfo = "$deviceOrientation\n$result"
                    // The first line reads version enum name/device/SDK level, followed by the
                    // preview, encode and orientation lines and then the raw result.
                    val info = version.name + "/" + phoneInfo + sdkInfo
                    debugInfoView.text = info
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sets the state listener to null so callbacks after destruction no longer post into this
        // panel's view.
        callerContext.camera.setStateListener(null)
    }
}
