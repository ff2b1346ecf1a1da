package com.kwai.video.kscamerakit.params;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the camera kit SDK's remote camera settings (outside code no registry serves): the
 * values the server sets for this device, read from its JSON object by field name. A missing or
 * unreadable value keeps its default (0, false or "").
 */
public class CameraResponseParams {
  private int cameraApiVersion;
  private int previewHeight;
  private int captureHeight;
  private int videoWidth;
  private int rotation;
  private int orientation;
  private boolean autoWhiteBalance;
  private boolean opticalStabilization;
  private boolean manualWhiteBalance;
  private int targetResolution;
  private int bitDepth;
  private int channels;
  private int sampleRate;
  private String encodeOption = "";
  private boolean disableOpenGLSync;
  private boolean allowHardwareEncodeTest;

  public CameraResponseParams(String json) {
    if (TextUtils.isEmpty(json)) {
      return;
    }
    try {
      JSONObject object = new JSONObject(json);
      cameraApiVersion = object.optInt("cameraApiVersion");
      previewHeight = object.optInt("previewHeight");
      captureHeight = object.optInt("captureHeight");
      videoWidth = object.optInt("videoWidth");
      rotation = object.optInt("rotation");
      orientation = object.optInt("orientation");
      autoWhiteBalance = object.optBoolean("autoWhiteBalance");
      opticalStabilization = object.optBoolean("opticalStabilization");
      manualWhiteBalance = object.optBoolean("manualWhiteBalance");
      targetResolution = object.optInt("targetResolution");
      bitDepth = object.optInt("bitDepth");
      channels = object.optInt("channels");
      sampleRate = object.optInt("sampleRate");
      encodeOption = object.optString("encodeOption");
      disableOpenGLSync = object.optBoolean("disableOpenGLSync");
      allowHardwareEncodeTest = object.optBoolean("allowHardwareEncodeTest");
    } catch (JSONException e) {
      // not a JSON object: the defaults stand
    }
  }

  public int getCameraApiVersion() {
    return cameraApiVersion;
  }

  public int getPreviewHeight() {
    return previewHeight;
  }

  public int getCaptureHeight() {
    return captureHeight;
  }

  public int getVideoWidth() {
    return videoWidth;
  }

  public int getRotation() {
    return rotation;
  }

  public int getOrientation() {
    return orientation;
  }

  public boolean getAutoWhiteBalance() {
    return autoWhiteBalance;
  }

  public boolean getOpticalStabilization() {
    return opticalStabilization;
  }

  public boolean getManualWhiteBalance() {
    return manualWhiteBalance;
  }

  public int getTargetResolution() {
    return targetResolution;
  }

  public int getBitDepth() {
    return bitDepth;
  }

  public int getChannels() {
    return channels;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public String getEncodeOption() {
    return encodeOption == null ? "" : encodeOption;
  }

  public boolean isDisableOpenGLSync() {
    return disableOpenGLSync;
  }

  public boolean isAllowHardwareEncodeTest() {
    return allowHardwareEncodeTest;
  }
}
