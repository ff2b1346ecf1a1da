package app.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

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

import app.upload.task2.PublishParams;
import g.m.d.f1.i.login.EmailLoginRequest;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PublishUploadServerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void aSignedInUsersVideoBecomesAPost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Object> signIn = new AtomicReference<>();
        EmailLoginRequest.emailLogin("ann@example.com", "ann-secret").subscribe(signIn::set, signIn::set);
        waitFor(() -> signIn.get() != null);
        assertEquals("1", Me.getInstance().getUserId());

        File video = new File(app.getCacheDir(), "river.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        }
        File cover = new File(app.getCacheDir(), "river.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File output = new File(app.getFilesDir(), "post.mp4");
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
        app.publish.upload.UploadRequest upload = new app.publish.upload.UploadRequest();
        upload.mCaption = "Evening by the river";
        upload.mTagListJson = "[]";
        upload.mFilePath = output.getPath();
        upload.mCoverFilePath = cover.getPath();
        upload.photoMeta = "";
        AtomicReference<PublishTask> done = new AtomicReference<>();
        PublishManager.getInstance().addListener(new PublishManager.PublishListener() {
            @Override
            public boolean accepts(int value) {
                return true;
            }

            @Override
            public void onPublishSucceeded(PublishTask value) {
                done.set(value);
            }
        });
        PublishManager.getInstance().startUpload(new PublishTask2("s1", params, upload));
        waitFor(() -> done.get() != null);

        // the post the server made from the uploaded files is the signed-in user's
        UploadResponse posted = done.get().encodeTask.uploadResponse;
        assertEquals("Evening by the river", posted.mCaption);
        assertEquals("1", posted.mUserId);
        Feed feed = posted.feeds.get(0);
        assertEquals("Ann", feed.mUser.profile.getName());
        assertEquals(posted.mThumbUrl, feed.mPhoto.thumbnail.urls[0]);
    }

    interface Check { boolean ok(); }

    static void waitFor(Check check) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!check.ok() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
