/*
 * Opens the album's preview page on a 1280x720 video, using the intent built by
 * VideoIntentFactory, and checks two things. The texture view is sized to the screen's width, with
 * a height that keeps the video's 16:9 shape. Pressing confirm then finishes the page with
 * RESULT_OK. Only create is run before these checks.
 */
package com.dalrario.kwik.edit.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.dalrario.kwik.edit.R;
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

import app.edit.intent.VideoIntentFactory;
import app.util2.ScreenSize;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    /** The album's preview of a landscape video fits it to the screen's width; confirm picks it. */
    @Test
    public void aLandscapeVideoFitsTheWidthAndConfirmPicksIt() throws Exception {
        // The file only needs to exist at this path. Its length and size are the metadata
        // registered below for the same data source.
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "wide.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // Width 1280 over height 720 makes the video landscape, which is the case in which the
        // preview fits to the screen's width.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        // as the album previews a picked video (TalroLiaNavigator.startImageEdit)
        VideoPreviewActivity page = Robolectric.buildActivity(VideoPreviewActivity.class,
                ModuleManager.getModule(VideoIntentFactory.class).createShareIntent(app, video.getPath()))
                .create().get();

        View texture = page.findViewById(R.id.playTextureView);
        assertEquals(ScreenSize.getRealWidth(), texture.getLayoutParams().width);
        // The expected height is the screen width times 720 / 1280, in integer arithmetic. For
        // example, a 1080 px screen gives 777600 / 1280 = 607, while the page may round the exact
        // 607.5 up to 608. The delta of 1 allows for either.
        assertEquals(ScreenSize.getRealWidth() * 720 / 1280, texture.getLayoutParams().height, 1);

        page.findViewById(R.id.confirmView).performClick();
        assertTrue(page.isFinishing());
        // Only the result code is checked here; any data the result intent carries is not checked.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
