package com.dalrario.kwik.record;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import app.camera.core.NativeLoader;
import app.main.core.record.RecordFragment;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// the camera SDK's native side is the device's: instrumented here, its native calls do nothing
@Config(instrumentedPackages = {"com.kwai.camerasdk", "com.kwai.video", "g.o.e"})
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    @Test
    public void recordScreenOpensWithItsControls() {
        // the camera SDK's native libraries are the device's; this host has none to load
        NativeLoader.loaded = true;
        // the image views need Fresco, whose native init fails here: set up again in test mode
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class);
        intent.putExtra("record_intent_params", new RecordIntentParams(new PassThroughParams("home")));
        ActivityController<RecordActivity> controller =
                Robolectric.buildActivity(RecordActivity.class, intent).create().start();
        RecordActivity activity = controller.get();
        assertTrue(activity.getCurrentFragment() instanceof RecordFragment);
        assertNotNull(activity.findViewById(R.id.camera_view));
        assertNotNull(activity.findViewById(R.id.close_view));
    }
}
