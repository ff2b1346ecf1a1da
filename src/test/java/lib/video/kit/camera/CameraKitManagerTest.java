/*
 * Checks that remote camera settings reach the capture config. A stubbed switch-config store
 * serves a JSON object, and the camera kit singleton is initialised against the Robolectric
 * application and asks for its config. It then receives the same object as a change, after which
 * the built capture settings are read back.
 */
package lib.video.kit.camera;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.sdk.switchconfig.SwitchConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.settings.CameraSettings;
import app.switchconfig.store.SwitchConfigProvider;
import app.switchconfig.store.SwitchConfigStore;

@RunWith(RobolectricTestRunner.class)
public class CameraKitManagerTest {
    /** At start the camera kit takes the server's camera settings: a portrait 1080p preview on Camera2. */
    @Test
    public void remoteCameraSettingsDecideTheCaptureConfig() {
        JsonObject remote = new JsonObject();
        remote.addProperty("previewHeight", 1080);
        remote.addProperty("cameraApiVersion", 2);
        SwitchConfigStore store = SwitchConfigStore.getInstance();
        // The store's provider is replaced outright: it answers the kscamerakit key with the
        // remote object and any other key with null.
        store.provider = new SwitchConfigProvider() {
            @Override
            public SwitchConfig fetchConfig(String key) {
                return "kscamerakit".equals(key) ? new SwitchConfig(1, remote) : null;
            }
        };
        store.initialized = true;

        CameraKitManager manager = CameraKitManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.requestConfig();
        // the app start has requested the config already: the server's settings come as a change
        manager.configListener.onConfigChanged(remote.toString());
        CameraSettings settings = manager.getConfigSafe().buildCaptureConfig().build();

        // The remote 1080 comes out as the width and 1920 as the height, so the preview is laid
        // out upright.
        assertEquals(1080, settings.getPreviewWidth());
        assertEquals(1920, settings.getPreviewHeight());
        assertEquals(CameraApiVersion.kAndroidCamera2, settings.getApiVersion());
    }
}
