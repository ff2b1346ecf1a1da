/*
 * Opens the album's trim-and-crop page on a 90 s, 720x1280 video, with metadata set through the
 * shadow retriever, and checks that confirm returns both a range and a crop. The intent comes from
 * VideoIntentFactory.createTrimIntent, with the video's path as the params' label. The test takes
 * the activity through create, start and postCreate. It then drives the main looper until the
 * duration label has text, which shows the video has loaded. Pressing the right button must then
 * finish the page with RESULT_OK and a VideoTrimAndCropInfo of 0 to 60000 ms plus a crop
 * rectangle.
 */
package com.dalrario.kwik.edit.trimandcrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.module.impl.edit.VideoTrimAndCropInfo;
import com.dalrario.kwik.module.impl.edit.VideoTrimAndCropIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.xyz.library.inject.module.ModuleManager;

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

import app.edit.intent.VideoIntentFactory;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimAndCropActivityTest {

    /** A picked video of 90 s opens on its first 60 s; confirm hands that range and the crop back to the album. */
    @Test
    public void confirmReturnsTheTrimAndCropToTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "picked.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The data source is built from the same path that is set as label below, so the page
        // finds the registered duration and size.
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // as the album asks (TalroLiaNavigator.trimAndCropVideo) for a video not trimmed yet
        VideoTrimAndCropIntentParams params = new VideoTrimAndCropIntentParams();
        // The page is given the video through label, as a file path.
        params.label = video.getPath();
        params.passThroughParams = new PassThroughParams("import");
        Intent intent = ModuleManager.getModule(VideoIntentFactory.class).createTrimIntent(app, params);
        // resumed, a page is closed by the official-build check, so it is driven up to start
        VideoTrimAndCropActivity page = Robolectric.buildActivity(VideoTrimAndCropActivity.class, intent)
                .create().start().postCreate(null).get();
        TextView duration = page.findViewById(R.id.video_choose_duration);
        // the video loads off the main thread, then binds the page
        long deadline = System.currentTimeMillis() + 10_000;
        // The duration label stays empty until the load binds the page, so empty text means not
        // loaded yet. Unlike the clip test, this loop has no isFinishing check: a page that closes
        // during the load leaves the text empty, and the loop runs the full 10 s.
        while (duration.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The 60000 ms selected from the 90000 ms video shows as seconds with one decimal:
        // "Selected 60.0s".
        assertEquals("Selected 60.0s", duration.getText().toString());

        page.findViewById(R.id.right_btn).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result is read from the intent passed to setResult, under EXTRA_RETURN_RESULT.
        VideoTrimAndCropInfo result = shadowOf(page).getResultIntent().getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals(0, result.clipResult.clipStartTime);
        assertEquals(60000, result.clipResult.clipEndTime);
        // Only the crop rectangle's presence is checked, not its bounds.
        assertNotNull(result.cropRect);
    }
}
