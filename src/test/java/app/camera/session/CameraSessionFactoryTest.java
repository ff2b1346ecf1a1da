/*
 * Opens camera sessions through CameraSessionFactory.createSession under Robolectric. It watches
 * the outcome through a session callback that keeps the opened session and the last failure code;
 * the frame callbacks are empty because no frames are checked. One test asks for a camera API the
 * device lacks and expects a failure and no session. The other opens a Camera1 session, stops it,
 * and expects a picture request to report failure through its picture callback.
 */
package app.camera.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.media.ExifInterface;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CameraStreamType;
import com.kwai.camerasdk.models.DaenerysCaptureEdgeMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.core.Resolution;
import app.camera.settings.PictureInfo;
import camera.output.CaptureSettings;

@RunWith(RobolectricTestRunner.class)
public class CameraSessionFactoryTest {
    /**
     * Set by onSessionOpened; it stays null if no session opens.
     */
    private CameraSession opened;
    /**
     * The error code from the last onFailure call; it is null until a failure is reported.
     */
    private ErrorCode failure;

    /**
     * Only onSessionOpened and onFailure record anything; the other callbacks are empty.
     */
    private final CameraSession.SessionCallback callback = new CameraSession.SessionCallback() {
        @Override
        public void onSessionOpened(@NonNull CameraSession session) {
            opened = session;
        }

        @Override
        public void onPrepareOpen(long openTime) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onTimeMeasured(long thisCost, long totalCost) {
        }

        @Override
        public void onFailure(@NonNull CameraSession.FailureType failureType, ErrorCode errorCode, Exception exception) {
            failure = errorCode;
        }
    };

    private final CameraSession.FrameCallback frames = new CameraSession.FrameCallback() {
        @Override
        public void onFrameAvailable(@NonNull CameraSession session, @NonNull VideoFrame frame) {
        }

        @Override
        public void onFrameError(ErrorCode errorCode, int status) {
        }
    };

    private static CameraConfig config(boolean front) {
        // Builds a camera config whose first argument chooses the front camera; 30, 15 and the
        // other flags are passed as they are.
        return new CameraConfig(front, false, 30, 15, false, true, false,
                CameraStreamType.kCameraPreviewStream, DaenerysCaptureStabilizationMode.kStabilizationModeOff,
                true, false, false, false, false, DaenerysCaptureEdgeMode.kEdgeModeDefault,
                false, false, null, false, false);
    }

    private static CaptureSettings request() {
        CaptureSettings request = new CaptureSettings();
        // The preview size is Resolution.ZERO, while the picture and video sizes are both 640x480.
        request.previewSize = Resolution.ZERO;
        request.pictureSize = new Resolution(640, 480);
        request.videoSize = new Resolution(640, 480);
        return request;
    }

    /** A phone without the vendor CameraUnit service: the session fails to open, as a camera error. */
    @Test
    public void cameraUnitIsReportedUnavailableWhereTheDeviceHasNone() {
        Context context = RuntimeEnvironment.getApplication();

        // Both tests pass the same null second argument, back-camera config and request; only the
        // API version differs.
        CameraSessionFactory.createSession(CameraApiVersion.kAndroidCameraUnit,
                null, context, callback, frames, request(), config(false));

        // Both fields are read right after the call, so the failure has to be reported before
        // createSession returns.
        assertNull(opened);
        assertEquals(ErrorCode.CAMERA_UNIT_ERROR, failure);
    }

    /** A picture asked of a Camera1 session whose camera is released: the callback hears the failure. */
    @Test
    public void pictureOfAReleasedCamera1IsReportedFailed() {
        CameraSession session = CameraSessionFactory.createSession(CameraApiVersion.kAndroidCamera1,
                null, RuntimeEnvironment.getApplication(), callback, frames, request(), config(false));
        // opened is already set when createSession returns, so the Camera1 session opened during
        // the call.
        assertNotNull(opened);
        // Stopping releases the camera, so the picture request below has no camera to use.
        session.stop();
        // A one-element array lets the anonymous callback hand its result out, because a captured
        // local must be effectively final.
        final PictureInfo[] picture = new PictureInfo[1];
        session.takePicture(new CameraController.PictureCallback() {
            @Override
            public void onPictureReady(PictureInfo pictureInfo) {
                picture[0] = pictureInfo;
            }

            @Override
            public void onExifAvailable(ExifInterface exifInterface) {
            }
        }, false);

        // The callback runs before takePicture returns and is given a failed picture info, not a
        // null one.
        assertNotNull(picture[0]);
        assertFalse(picture[0].isSucceeded());
    }
}
