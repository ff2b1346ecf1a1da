/*
 * A CameraKitSession subclass that passes its constructor arguments straight to the parent. It
 * adds a process-wide check for whether Huawei CameraKit can be obtained on this device.
 */
package app.camera.kit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.huawei.camera.camerakit.CameraKit;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

import app.camera.session.CameraConfig;
import camera.output.CaptureSettings;

@TargetApi(Build.VERSION_CODES.P)
public class CameraKitVideoMode extends CameraKitSession {
    public CameraKitVideoMode(CameraKitSession session, Context context, CameraSession.SessionCallback callback, CameraSession.FrameCallback frameCallback, CaptureSettings captureSettings, CameraConfig cameraConfig) {
        super(session, context, callback, frameCallback, captureSettings, cameraConfig);
    }

    public static Boolean cameraKitAvailable;

    /**
     * The first call decides: CameraKit.getInstance must return non-null, and any Throwable,
     * errors included, counts as unavailable and is logged. The answer stays in
     * cameraKitAvailable, so later calls skip the lookup and ignore their context.
     */
    public static boolean isCameraKitAvailable(Context context) {
        if (cameraKitAvailable != null) {
            return cameraKitAvailable;
        }
        boolean available = false;
        try {
            available = (CameraKit.getInstance(context) != null);
        } catch (Throwable e) {
            Log.d("CameraKitVideoMode", "" + e);
        }
        cameraKitAvailable = available;
        return cameraKitAvailable;
    }
}
