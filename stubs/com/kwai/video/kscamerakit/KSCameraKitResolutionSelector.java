package com.kwai.video.kscamerakit;

import android.content.Context;
import android.os.Build;

import lib.video.kit.camera.EncodeConfig;

/**
 * Stand-in for the camera kit SDK's encode resolution selector (outside code no registry serves).
 * It scales the frame so its shorter edge is at most the target resolution, keeping the aspect
 * and even sizes, and gives the bitrate from the size: a hardware encoder, usable from the given
 * API level on, is given more bits per pixel than the software one.
 */
public class KSCameraKitResolutionSelector {
  private static final KSCameraKitResolutionSelector INSTANCE = new KSCameraKitResolutionSelector();
  private static final int FRAME_RATE = 30;
  private static final float SOFTWARE_BITS_PER_PIXEL = 0.1f;
  private static final float HARDWARE_BITS_PER_PIXEL = 0.15f;

  public static KSCameraKitResolutionSelector getInstance() {
    return INSTANCE;
  }

  /** The stand-in has no device tables to load. */
  public void init(Context context) {
  }

  public void select(EncodeConfig config, Boolean hardwareEncode, int minHardwareApiLevel) {
    int shorter = Math.min(config.width, config.height);
    if (config.targetResolution > 0 && shorter > config.targetResolution) {
      float scale = config.targetResolution / (float) shorter;
      config.width = Math.round(config.width * scale) / 2 * 2;
      config.height = Math.round(config.height * scale) / 2 * 2;
    }
    boolean hardware = Boolean.TRUE.equals(hardwareEncode) && Build.VERSION.SDK_INT >= minHardwareApiLevel;
    float bitsPerPixel = hardware ? HARDWARE_BITS_PER_PIXEL : SOFTWARE_BITS_PER_PIXEL;
    config.bitrate = (int) (config.width * (long) config.height * FRAME_RATE * bitsPerPixel);
  }
}
