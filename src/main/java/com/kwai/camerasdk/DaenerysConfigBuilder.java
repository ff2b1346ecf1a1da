package com.kwai.camerasdk;

import com.kwai.camerasdk.models.CameraApiVersion;

import app.camera.settings.CameraSettings;
import app.camera.settings.MediaConfig;

/**
 * The settings the camera and the recorder start from before the app's own choices are applied.
 */
public final class DaenerysConfigBuilder {
  /** A portrait 720p preview. */
  public static final int DEFAULT_PREVIEW_WIDTH = 720;
  public static final int DEFAULT_PREVIEW_HEIGHT = 1280;
  public static final int DEFAULT_FRAME_RATE = 30;
  public static final int DEFAULT_AUDIO_SAMPLE_RATE = 44100;
  public static final int DEFAULT_AUDIO_CHANNELS = 1;
  public static final int DEFAULT_AUDIO_BITRATE = 128000;

  private DaenerysConfigBuilder() {
  }

  /**
   * The front camera with a 720p preview at 30 fps, the camera API picked for the device.
   */
  public static CameraSettings.CameraSettingsBuilder defaultCaptureConfigBuilder() {
    CameraSettings.CameraSettingsBuilder builder = CameraSettings.newBuilder();
    builder.setApiVersion(CameraApiVersion.kAndroidCameraAuto);
    builder.setUseFrontCamera(true);
    builder.setPreviewWidth(DEFAULT_PREVIEW_WIDTH);
    builder.setPreviewHeight(DEFAULT_PREVIEW_HEIGHT);
    builder.setFrameRate(DEFAULT_FRAME_RATE);
    return builder;
  }

  /**
   * Mono 44.1 kHz audio at 128 kbps, video at 30 fps.
   */
  public static MediaConfig.Builder defaultBuilder() {
    MediaConfig.Builder builder = MediaConfig.newBuilder();
    builder.setSampleRate(DEFAULT_AUDIO_SAMPLE_RATE);
    builder.setChannels(DEFAULT_AUDIO_CHANNELS);
    builder.setAudioBitrate(DEFAULT_AUDIO_BITRATE);
    builder.setFps(DEFAULT_FRAME_RATE);
    return builder;
  }
}
