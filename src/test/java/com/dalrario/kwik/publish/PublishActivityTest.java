package com.dalrario.kwik.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.app.main.plugin.api.publish.PublishModule;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.After;
import org.junit.Test;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import app.config2.TestConfig;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.io.FileOutputStream;
import java.time.Duration;

import app.publish.PublishFragment;
import app.publish.draft.DraftInfo;
import g.m.d.publish.cover.CoverFragment;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    /** A video handed to the publish page (as the web page's publish does) shows its first frame as the cover. */
    @Test
    public void aPublishedVideoShowsItsFirstFrameAsTheCover() throws Exception {
        PublishActivity page = open();
        KwaiImageView cover = page.findViewById(R.id.cover_view);

        assertFalse(page.isFinishing());
        assertTrue(((PublishFragment) page.currentFragment).publishView.isModelBound());
        assertTrue(cover.getHierarchy().hasPlaceholderImage());
        // a video's cover can be chosen again
        assertTrue(page.findViewById(R.id.cover_layout).isEnabled());
    }

    /** The cover opens the cover editor over the page; done there keeps the chosen frame in the draft. */
    @Test
    public void doneInTheCoverEditorKeepsTheChosenFrame() throws Exception {
        PublishActivity page = open();
        DraftInfo draft = ((PublishFragment) page.currentFragment).publishView.getModel();

        page.findViewById(R.id.cover_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment editor = page.getSupportFragmentManager().findFragmentById(R.id.cover_fragment_container);
        assertTrue(editor instanceof CoverFragment);
        assertFalse(draft.coverProgressChanged);

        editor.getView().findViewById(R.id.confirm_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(draft.coverProgressChanged);
        assertEquals(0f, draft.coverProgress, 0f);
    }

    /** The privacy row opens the visibility picker; the choice made there comes back to the page and the draft. */
    @Test
    public void aVisibilityChosenInThePickerIsShownAndKeptInTheDraft() throws Exception {
        PublishActivity page = open();
        DraftInfo draft = ((PublishFragment) page.currentFragment).publishView.getModel();

        page.findViewById(R.id.publish_privacy_root).performClick();
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        PublishPrivacyActivity picker = Robolectric.buildActivity(PublishPrivacyActivity.class, open).create().get();
        picker.findViewById(R.id.item_friends_container).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(2, draft.status);
        assertEquals(page.getString(R.string.publish_friends), ((TextView) page.findViewById(R.id.privacy_state)).getText().toString());
    }

    /** A signed-in user's finished file needs no encoding: opening the page starts its upload at once. */
    @Test
    public void aSignedInUsersFileIsUploadedWhenThePageOpens() throws Exception {
        AtomicInteger tokenRequests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/kam/common/upload/start")) {
                tokenRequests.incrementAndGet();
            }
            byte[] bytes = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        TestConfig.prefs.edit().putString("api_server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        try {
            PublishActivity page = open(true);
            long deadline = System.currentTimeMillis() + 10_000;
            while (tokenRequests.get() == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            // the upload asked for its token, and the page stays open
            assertEquals(1, tokenRequests.get());
            assertFalse(page.isFinishing());
        } finally {
            TestConfig.prefs.edit().remove("api_server").commit();
            server.stop(0);
        }
    }

    /** The publish pages a test opened; a signed-in user's page holds its post's task in the publish queue while open. */
    private static final List<ActivityController<PublishActivity>> opened = new ArrayList<>();

    private static PublishActivity shown(ActivityController<PublishActivity> page) {
        opened.add(page);
        return page.create().start().postCreate(null).visible().get();
    }

    /** Each page is closed after its test, as the user leaves it, and its task leaves the queue. */
    @After
    public void closePages() {
        try {
            for (ActivityController<PublishActivity> page : opened) {
                page.stop().destroy();
            }
        } finally {
            opened.clear();
        }
    }

    /** Opens the page the way the app does and waits until it shows its cover (10 s at most). */
    private static PublishActivity open() throws Exception {
        return open(false);
    }

    private static PublishActivity open(boolean signedIn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user is kept by the app between tests; a signed-in user's page starts the post's
        // upload at once
        Me.getInstance().logout();
        if (signedIn) {
            Me.getInstance().setId("42").setServiceToken("token");
            Me.getInstance().commitEdits();
        }

        File video = new File(app.getCacheDir(), "post.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // its first frame comes from the retriever
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "72");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "128");

        PublishIntentParams params = new PublishIntentParams(video);
        params.position = 1;
        params.passThroughParams = new PassThroughParams("web");
        Intent intent = ModuleManager.getModule(PublishModule.class).createPublishIntent(params);
        // resumed, a page is closed by the official-build check, so it is driven up to start (and
        // shown, so that it is laid out)
        PublishActivity page = shown(Robolectric.buildActivity(PublishActivity.class, intent));
        KwaiImageView cover = page.findViewById(R.id.cover_view);
        // the draft is built off the main thread, then the page binds and the cover is drawn
        long deadline = System.currentTimeMillis() + 10_000;
        while (!cover.getHierarchy().hasPlaceholderImage() && !page.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return page;
    }
}
