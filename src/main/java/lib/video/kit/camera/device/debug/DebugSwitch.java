package lib.video.kit.camera.device.debug;

/**
 * Debug switches of the camera kit, set as system properties when the app is started for a check.
 */
public final class DebugSwitch {
  public static final String APPLY_HARDWARE_TEST_RESULT = "kscamerakit.applyHardwareTestResult";

  private DebugSwitch() {
  }

  /**
   * Whether the hardware encode test's result decides even before any test has run (then the
   * hardware encoder counts as untested, so unusable).
   */
  public static boolean isApplyHardwareTestResult() {
    return Boolean.getBoolean(APPLY_HARDWARE_TEST_RESULT);
  }
}
