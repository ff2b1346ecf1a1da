/*
 * Two tests build RecordActivity from an intent carrying a RecordIntentParams that wraps
 * PassThroughParams("home"), and drive it only through create and start. The first checks that the
 * current fragment is a RecordFragment and that the camera and close views exist. The second reads
 * the fragment's private presenter field by reflection and compares the camera config's frame rate
 * with DaenerysConfigBuilder's default.
 */
package com.dalrario.kwik.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.main.core.record.RecordFragment;
import camera.model.RecordPresenterList;
import com.kwai.camerasdk.DaenerysConfigBuilder;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.record.RecordIntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    @Test
    public void recordScreenOpensWithItsControls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class);
        // Both tests attach the params under the "record_intent_params" key, so a change to that
        // key must be made in both.
        intent.putExtra("record_intent_params", new RecordIntentParams(new PassThroughParams("home")));
        ActivityController<RecordActivity> controller =
                Robolectric.buildActivity(RecordActivity.class, intent).create().start();
        RecordActivity activity = controller.get();
        assertTrue(activity.getCurrentFragment() instanceof RecordFragment);
        assertNotNull(activity.findViewById(R.id.camera_view));
        assertNotNull(activity.findViewById(R.id.close_view));
    }

    @Test
    public void cameraOpensAtAFrameRateNotAPixelSize() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class);
        intent.putExtra("record_intent_params", new RecordIntentParams(new PassThroughParams("home")));
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).create().start().get();
        // The field is looked up by the name "presenter", so renaming it in RecordFragment makes
        // this throw NoSuchFieldException.
        java.lang.reflect.Field presenter = RecordFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        RecordPresenterList list = (RecordPresenterList) presenter.get(activity.getCurrentFragment());
        assertEquals(DaenerysConfigBuilder.DEFAULT_FRAME_RATE, list.getCallerContext().getCamera().getConfig().getFrameRate());
    }
}
