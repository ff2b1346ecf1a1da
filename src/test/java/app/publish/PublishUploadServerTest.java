/*
 * Drives the whole publish path against the in-process TestServer: an e-mail sign-in, the Hot
 * feed, a PublishManager upload of a prepared video and cover, and a Hot refresh started by a
 * double tap. The server starts once for the class. waitFor from HotFeedServerTest polls each
 * asynchronous step. The listener is added before startUpload and removed in finally, so it never
 * stays on the PublishManager singleton after the test.
 */
package app.publish;

import static org.junit.Assert.assertEquals;
import static app.core.home.feed.HotFeedServerTest.waitFor;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.publish.upload.model.UploadResponse;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.core.home.feed.HotFeedServerTest;
import app.home.hot.HotHomeFragment;
import app.upload.task2.PublishParams;
import g.m.d.f1.i.login.EmailLoginRequest;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PublishUploadServerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * A seeded user signs in with e-mail and password; a video she posts through the publish
     * chain (encoded, uploaded with its cover, finished) comes first in Hot on the next refresh.
     */
    @Test
    public void aVideoPostedBySignedInUserComesFirstInHotOnRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Object> signIn = new AtomicReference<>();
        // Success and error both go into the same reference, so the wait ends either way; the user
        // id check that follows tells the two apart.
        EmailLoginRequest.emailLogin("ann@example.com", "ann-secret").subscribe(signIn::set, signIn::set);
        waitFor(() -> signIn.get() != null);
        assertEquals("1", Me.getInstance().getUserId());
        HotHomeFragment hot = HotFeedServerTest.openHot(app);
        // The seeded server gives four Hot items before the post, so a later count of five means
        // exactly one new item.
        waitFor(() -> hot.getAdapter2().getItemCount() == 4);

        File video = new File(app.getCacheDir(), "river.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        }
        File cover = new File(app.getCacheDir(), "river.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // what the editor hands on: a project over the video, the file it is encoded to, its cover
        File output = new File(app.getFilesDir(), "post.mp4");
        // Robolectric's retriever shadow returns only metadata registered for a path, so a
        // duration of 3000 ms and a 72 by 128 size are registered for the output file that the
        // upload request names.
        DataSource source = DataSource.toDataSource(output.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "72");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "128");

        PublishParams params = new PublishParams.PublishParamsBuilder()
                .setPassThroughParams(new PassThroughParams("test"))
                .setTitle(output.getPath())
                .setDescription(cover.getPath())
                .setTags(new ArrayList<>())
                .setEditorProject(EditorSdk2Utils.createProjectWithFile(video.getPath()))
                .build();
        // The upload request names the same output and cover files as the publish params, and it
        // carries the caption that the server must echo back and that the refreshed Hot list is
        // searched for.
        app.publish.upload.UploadRequest upload = new app.publish.upload.UploadRequest();
        upload.mCaption = "Evening by the river";
        upload.mTagListJson = "[]";
        upload.mFilePath = output.getPath();
        upload.mCoverFilePath = cover.getPath();
        upload.photoMeta = "";
        AtomicReference<PublishTask> done = new AtomicReference<>();
        PublishManager.PublishListener listener = new PublishManager.PublishListener() {
            @Override
            public boolean accepts(int value) {
                return true;
            }

            @Override
            public void onPublishSucceeded(PublishTask value) {
                done.set(value);
            }
        };
        PublishManager.getInstance().addListener(listener);
        try {
            PublishManager.getInstance().startUpload(new PublishRequest("s1", params, upload));
            waitFor(() -> done.get() != null);
        } finally {
            PublishManager.getInstance().removeListener(listener);
        }

        // the post the server made from the uploaded files is the signed-in user's
        UploadResponse posted = done.get().encodeTask.uploadResponse;
        // The response stored on the encode task is the server's answer to the upload, so its
        // caption, user id 1 and the first feed's author tie the post to the signed-in user.
        assertEquals("Evening by the river", posted.mCaption);
        assertEquals("1", posted.mUserId);
        Feed feed = posted.feeds.get(0);
        assertEquals("Ann", feed.mUser.profile.getName());
        // The feed's first thumbnail URL must equal the response's thumb URL, which ties the
        // post's picture to the uploaded cover.
        assertEquals(posted.mThumbUrl, feed.mPhoto.thumbnail.urls[0]);

        // a double tap on the home tab refreshes Hot, which now starts with the new post
        doubleTap(hot.getActivity().findViewById(R.id.home_layout));
        // The wait needs both five items and the caption, since the count alone might change
        // before the new post is in; the next assertion then requires it to be first.
        waitFor(() -> hot.getAdapter2().getItemCount() == 5 && HotFeedServerTest.captions(hot).contains("Evening by the river"));
        assertEquals("Evening by the river", HotFeedServerTest.captions(hot).get(0));
        assertEquals("Ann", ((Feed) hot.getAdapter2().getItems2().get(0)).mUser.profile.getName());
    }

    /**
     * Sends two down-up pairs 100 ms apart at the same point, each press lasting 20 ms, so the
     * view's touch handling sees a double tap.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[] {t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }
}
