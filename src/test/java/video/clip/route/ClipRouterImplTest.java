/*
 * Checks where a published video is routed by its length. A small file is written to the cache
 * directory, with a duration and a 720 by 1280 frame size registered for its path in Robolectric's
 * metadata retriever. The app's VideoIntentFactory module builds the publish intent on an io
 * thread while the test pumps the main looper. The intent's target page and parcelled params are
 * then checked.
 */
package video.clip.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.dalrario.kwik.edit.clip.VideoClipActivity;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.edit.intent.VideoIntentFactory;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ClipRouterImplTest {
    /**
     * Bytes written as the video's content; the tests only compare them with the imported copy.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    private static String video(String name, String durationMs) throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(VIDEO);
        }
        // The metadata is keyed by the path's data source, so the router must be handed this very
        // path for the registered duration and size to apply.
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        return video.getPath();
    }

    /** As the album and the web page publish a video: it is imported, then opened where it goes. */
    private static Intent publish(String path, PassThroughParams passThrough) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoIntentFactory router = ModuleManager.getModule(VideoIntentFactory.class);
        // The observable is subscribed on the io scheduler, so the test thread is free to drive
        // the main looper while it waits.
        TestObserver<Intent> observer = router.observePublish(app, path, passThrough, null)
                .subscribeOn(Schedulers.io()).test();
        // the import reports on the main thread while the publish waits for it
        long deadline = System.currentTimeMillis() + 10_000;
        // The loop ends on a value, on an error, or after 10 s of wall-clock time; a timeout then
        // fails the value count check below rather than hanging.
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        observer.assertNoErrors();
        observer.assertValueCount(1);
        return observer.values().get(0);
    }

    @Test
    public void aShortVideoIsImportedAndGoesStraightToTheEditor() throws Exception {
        // 30000 ms is 30 s, under a minute, so there is no clip step: the clip result spans the
        // whole video, from 0 to 30000.
        String path = video("short.mp4", "30000");
        PassThroughParams passThrough = new PassThroughParams("import");
        Intent intent = publish(path, passThrough);

        assertEquals(VideoEditActivity.class.getName(), intent.getComponent().getClassName());
        VideoEditIntentParams params = intent.getParcelableExtra("edit_params");
        assertEquals(0, params.clipResult.clipStartTime);
        assertEquals(30000, params.clipResult.clipEndTime);
        assertEquals(passThrough.sessionId, params.passThroughParams.sessionId);
        // the editor opens the imported copy, not the picked file
        String imported = ((VideoParams) params.mediaParams).videoPaths[0];
        assertNotEquals(path, imported);
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(imported).toPath()));
    }

    @Test
    public void aVideoOverAMinuteGoesToTheClipPageFirst() throws Exception {
        // 90000 ms is 90 s, over a minute, so the router sends it to the clip page instead of the
        // editor.
        Intent intent = publish(video("long.mp4", "90000"), new PassThroughParams("import"));

        assertEquals(VideoClipActivity.class.getName(), intent.getComponent().getClassName());
        VideoClipIntentParams params = intent.getParcelableExtra("clip_params");
        // The clip params are built with enabled off, and the path they carry points to a file
        // that exists.
        assertFalse(params.enabled);
        assertTrue(new File(params.videoParams.videoPaths[0]).exists());
        // the clip page publishes, so it opens without the picker's page animations
        assertFalse(intent.hasExtra("start_enter_page_animation"));
    }
}
