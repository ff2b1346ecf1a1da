package com.kwai.camerasdk.stats;

import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.settings.CameraCapability;
import app.camera.settings.CaptureSettings;
import app.camera.settings.PictureInfo;

/**
 * Stand-in for the camera SDK's statistics collector (part of its native pipeline, a device not
 * served by any registry). It keeps the camera state it is told and hands each event to its
 * listener as a JSON report, with the state at that time; while paused it reports nothing.
 */
public class StatsHolder {
  private StatsListener listener;
  private boolean paused;
  private boolean frontCamera;
  private int apiVersion;
  private boolean recordingHint;
  private boolean hdrEnabled;
  private float zoom = 1.0f;
  private String focalLengths = "";
  private DaenerysCaptureStabilizationType stabilizationType =
      DaenerysCaptureStabilizationType.kStabilizationTypeNone;
  private boolean previewing;

  public synchronized void setListener(StatsListener listener) {
    this.listener = listener;
  }

  public synchronized void pause() {
    paused = true;
  }

  public synchronized void resume() {
    paused = false;
  }

  public synchronized void switchCamera(boolean frontCamera) {
    this.frontCamera = frontCamera;
  }

  public synchronized void setCameraApiVersion(int apiVersion) {
    this.apiVersion = apiVersion;
  }

  public synchronized void setRecordingHint(boolean recordingHint) {
    this.recordingHint = recordingHint;
  }

  public synchronized void setEnableHdr(boolean hdrEnabled) {
    this.hdrEnabled = hdrEnabled;
  }

  public synchronized void setZoom(float zoom) {
    this.zoom = zoom;
  }

  public synchronized void setCameraFocalLengths(String focalLengths) {
    this.focalLengths = focalLengths;
  }

  public synchronized void setVideoStabilizationType(DaenerysCaptureStabilizationType type) {
    this.stabilizationType = type;
  }

  public void startPreview() {
    synchronized (this) {
      previewing = true;
    }
    report("start_preview", null, null);
  }

  public void stopPreview() {
    synchronized (this) {
      previewing = false;
    }
    report("stop_preview", null, null);
  }

  public void onOpenCameraFailed(int errorCode) {
    report("open_camera_failed", "error_code", errorCode);
  }

  public void reportCameraFunctionFailed(ErrorCode errorCode, int extra) {
    report("camera_function_failed", "error_code", errorCode.getNumber() + ":" + extra);
  }

  public void reportCameraCapability(CameraCapability capability) {
    report("camera_capability", "capability", capability.toString());
  }

  public void reportTakePictureStats(PictureInfo pictureInfo) {
    report("take_picture", "picture", pictureInfo.getWidth() + "x" + pictureInfo.getHeight());
  }

  public void captureImageFinish(CaptureSettings captureSettings) {
    report("capture_image", "settings", String.valueOf(captureSettings));
  }

  private void report(String event, String key, Object value) {
    StatsListener target;
    JSONObject json = new JSONObject();
    synchronized (this) {
      if (paused || listener == null) {
        return;
      }
      target = listener;
      try {
        json.put("event", event);
        json.put("front_camera", frontCamera);
        json.put("api_version", apiVersion);
        json.put("recording_hint", recordingHint);
        json.put("hdr", hdrEnabled);
        json.put("zoom", (double) zoom);
        json.put("focal_lengths", focalLengths);
        json.put("stabilization", stabilizationType.name());
        json.put("previewing", previewing);
        if (key != null) {
          json.put(key, value);
        }
      } catch (JSONException e) {
        return;
      }
    }
    target.onReportJsonStats(json.toString());
  }
}
