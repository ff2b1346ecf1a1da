/*
 * Checks that CameraUtils.toCaptureConfig copies a CameraConfig's frame rate into the capture
 * settings. The video width is not taken from the config's 720; it stays the one that the camera
 * kit's default config builds.
 */
package app.camera.magic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.settings.CameraSettings;
import lib.video.kit.camera.CameraKitManager;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
    @Test
    public void captureConfigTakesTheFrameRateAndKeepsTheVideoWidth() {
        CameraKitManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The expected width is read from the kit's own config after init, so the test does not
        // depend on its value.
        int videoWidth = CameraKitManager.getInstance().getConfigSafe().buildCaptureConfig().build().getVideoWidth();
        CameraConfig config = new CameraConfig();
        config.width = 720;
        config.height = 1280;
        config.fps = 24;

        CameraSettings settings = CameraUtils.toCaptureConfig(config);

        assertEquals(24, settings.getFrameRate());
        assertEquals(videoWidth, settings.getVideoWidth());
    }
}
