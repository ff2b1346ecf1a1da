/*
 * A Camera2 session that changes only which template the request builder is created from. It uses
 * the record template when the config's stream type is the record stream and the preview template
 * otherwise. Any failure while creating the request is printed and rethrown as
 * CreateCaptureRequestFailedException with the same message.
 */
package app.camera.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.view.Surface;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.models.CameraStreamType;
import com.kwai.camerasdk.videoCapture.CameraSession;

import app.camera.session.CameraConfig;
import camera.output.CaptureSettings;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RecordingCamera2Session extends Camera2Session {
  public RecordingCamera2Session(Camera2Session previousSession, Context context, CameraSession.SessionCallback sessionCallback, CameraSession.FrameCallback frameCallback, CaptureSettings settings, CameraConfig config) {
    super(previousSession, context, sessionCallback, frameCallback, settings, config);
  }

  @Override
  public CaptureRequest.Builder createRequestBuilder(CameraDevice cameraDevice, List<Surface> surfaces) throws KSCameraSDKException.CreateCaptureRequestFailedException {
    try {
      // 录制预览的captureBuilder与普通消息流使用TEMPLATE_PREVIEW模版不同，因此单独在此处理
      return cameraDevice.createCaptureRequest(this.config.streamType == CameraStreamType.kCameraRecordStream ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
    } catch (CameraAccessException e) {
      e.printStackTrace();
      throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
    } catch (IllegalStateException e) {
      e.printStackTrace();
      throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
    } catch (SecurityException e) {
      e.printStackTrace();
      throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
    }
  }
}
