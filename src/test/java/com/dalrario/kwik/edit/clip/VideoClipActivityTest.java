/*
 * Opens the clip page on a 90 s, 720x1280 video and checks that pressing done finishes it with
 * RESULT_OK and a VideoClipResult of 0 to 60000 ms. The video's length and size come from metadata
 * registered with Robolectric's shadow retriever for the file's path. The params are built as the
 * album picker builds them. The activity goes through create, start and postCreate, and the test
 * then drives the main looper until the clip view is bound, since pressing done before that would
 * find no loaded video.
 */
package com.dalrario.kwik.edit.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import video.clip.page.VideoClipFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoClipActivityTest {

    /** A picked video of 90 s opens on its first 60 s; done hands that range back to the picker. */
    @Test
    public void doneReturnsTheChosenRangeToThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted first, so any permission check the page makes on
        // the picked file passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File video = new File(app.getCacheDir(), "picked.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The shadow retriever matches metadata by this data source, so it must be built from the
        // same path the params carry.
        DataSource source = DataSource.toDataSource(video.getPath());
        // 90000 ms is longer than the expected range: with 0 and 60000 asserted below, the page
        // starts on the first 60000 ms, not the whole 90000.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // as the album picker asks (TalroLiaNavigator.clipVideo): the clip comes back to it
        VideoClipIntentParams params = new VideoClipIntentParams(new VideoParams(new String[] {video.getPath()}));
        params.enabled = true;
        params.passThroughParams = new PassThroughParams("import");
        Intent intent = new Intent(app, VideoClipActivity.class).putExtra("clip_params", params);
        // resumed, a page is closed by the official-build check, so it is driven up to start
        VideoClipActivity page = Robolectric.buildActivity(VideoClipActivity.class, intent).create().start().postCreate(null).get();
        VideoClipFragment fragment = (VideoClipFragment) page.currentFragment;
        // the video loads off the main thread, then binds the page
        long deadline = System.currentTimeMillis() + 10_000;
        // Each pass moves the main looper's clock 20 ms and sleeps 10 ms of real time, so the
        // background load can post its result back. The loop ends on binding, on the page
        // finishing, or after 10 s of real time.
        while (!fragment.clipView.isModelBound() && !page.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // After the loop, this assertion tells a bound page apart from a timeout or a page that
        // closed.
        assertTrue(fragment.clipView.isModelBound());

        page.findViewById(R.id.done_view).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result is read from the intent passed to setResult, under EXTRA_RETURN_RESULT.
        VideoClipResult clip = shadowOf(page).getResultIntent().getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals(0, clip.clipStartTime);
        assertEquals(60000, clip.clipEndTime);
    }
}
