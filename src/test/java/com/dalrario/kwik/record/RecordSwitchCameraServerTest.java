package com.dalrario.kwik.record;

import static com.dalrario.kwik.record.RecordShootServerTest.press;
import static com.dalrario.kwik.record.RecordShootServerTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Pages;
import server.TestServer;

/** The camera page after a switch, on a camera and a shoot of its own (a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
public class RecordSwitchCameraServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * A segment recorded with the front camera, one with the back camera after a switch, and one
     * after a flash tap with the 3 s countdown reach the editor, which opens on their total length.
     */
    @Test
    public void segmentsRecordedBeforeAndAfterASwitchReachTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Pages.signIn("ann@example.com", "ann-secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().postCreate(null).visible().get();
        home.findViewById(com.dalrario.kwik.R.id.record_layout).performClick();
        RecordActivity page = Robolectric.buildActivity(RecordActivity.class, shadowOf(home).getNextStartedActivity())
                .create().start().postCreate(null).visible().get();
        run(2000);
        View shoot = page.findViewById(R.id.shoot_view);
        View switchCamera = page.findViewById(R.id.switch_camera_view);
        assertTrue(switchCamera.isSelected()); // the front camera
        press(shoot, 1500);

        switchCamera.performClick();
        run(1500);
        assertFalse(switchCamera.isSelected());
        press(shoot, 1500);

        page.findViewById(R.id.flash_layout).performClick();
        page.findViewById(R.id.timer_layout).performClick();
        press(shoot, 100); // a tap: the countdown, then the recording
        run(3500);
        press(shoot, 100);
        page.findViewById(R.id.next_image_view).performClick();
        run(500);
        VideoEditIntentParams params = shadowOf(page).getNextStartedActivity().getParcelableExtra("edit_params");
        String[] segments = ((VideoParams) params.mediaParams).videoPaths;
        assertEquals(3, segments.length);
        double sum = 0;
        for (String segment : segments) {
            sum += EditorSdk2Utils.getComputedDuration(EditorSdk2Utils.createProjectWithFileArray(new String[] {segment}));
        }
        double seconds = EditorSdk2Utils.getComputedDuration(EditorSdk2Utils.createProjectWithFileArray(segments));
        assertEquals(sum, seconds, 0.001);
        assertTrue("recorded " + seconds + " s", seconds >= 3.9 && seconds <= 4.4);
    }
}
