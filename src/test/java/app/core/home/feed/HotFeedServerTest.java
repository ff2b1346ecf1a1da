package app.core.home.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrario.kwik.R;
import com.google.gson.Gson;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.evmero.log.LogManager;
import app.home.hot.HotHomeFragment;
import app.init.AppInitManager;
import app.sticker.cache.StickerCache;
import g.m.d.f1.i.login.EmailLoginRequest;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HotFeedServerTest {

    private Server server;

    /** Each test starts from the seed, signed out. */
    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        Me.getInstance().logout();
    }

    /**
     * The launcher's home page lists the server's four seeded posts in Hot, newest first, with
     * their captions, authors and covers as the server serves them; a tapped post opens in the
     * photo detail page.
     */
    @Test
    public void theHomeFeedListsTheServersPostsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HotHomeFragment hot = openHot(app);
        // the list's rows are laid out on a later frame than the one its items come in
        waitFor(() -> hot.getAdapter2().getItemCount() == 4 && captions(hot).size() == 4);

        assertEquals(Arrays.asList("Bread at home", "Kneading dough", "Sunday soup", "Morning by the river"), captions(hot));
        List<Feed> feeds = hot.getAdapter2().getItems2();
        assertEquals("Bo", feeds.get(1).mUser.profile.getName());
        assertEquals("Ann", feeds.get(3).mUser.profile.getName());
        File seed = new File("stubs/server/seed");
        assertArrayEquals(Files.readAllBytes(new File(seed, "cover2.png").toPath()),
                fetch(feeds.get(1).mPhoto.thumbnail.urls[0]));
        assertArrayEquals(Files.readAllBytes(new File(seed, "ann.png").toPath()),
                fetch(feeds.get(3).mUser.profile.getHeadUrls().get(0).mUrl));
        // the shown card's cover picture is loaded
        KwaiImageView cover = card(hot, 1).findViewById(R.id.player);
        waitFor(() -> cover.getHierarchy().hasImage());
        assertTrue(cover.getHierarchy().hasImage());

        card(hot, 1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /**
     * A post its author made friends-only is not in Hot for a user who is no friend of the
     * author's; once they follow each other, it is.
     */
    @Test
    public void aFriendsOnlyPostShowsToTheAuthorsFriendsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        synchronized (server.store) {
            server.store.posts.get(0).status = 2; // Ann's "Morning by the river"
        }
        AtomicReference<Object> signIn = new AtomicReference<>();
        EmailLoginRequest.emailLogin("bo@example.com", "bo-secret").subscribe(signIn::set, signIn::set);
        waitFor(() -> signIn.get() != null);

        HotHomeFragment hot = openHot(app);
        waitFor(() -> hot.getAdapter2().getItemCount() == 3 && captions(hot).size() == 3);
        assertEquals(Arrays.asList("Bread at home", "Kneading dough", "Sunday soup"), captions(hot));

        synchronized (server.store) {
            server.store.mark(server.store.follows, "1", "2", true);
            server.store.mark(server.store.follows, "2", "1", true);
        }
        HotHomeFragment again = openHot(app);
        waitFor(() -> captions(again).size() == 4);
        assertEquals(Arrays.asList("Bread at home", "Kneading dough", "Sunday soup", "Morning by the river"), captions(again));
    }

    /** With more posts than a page, a finger scrolling down Hot brings the next page, then "No more". */
    @Test
    public void aFingerScrollLoadsTheNextPageThenNoMore() throws Exception {
        synchronized (server.store) {
            for (int i = 1; i <= 10; i++) {
                Store.Post more = new Gson().fromJson(new Gson().toJson(server.store.posts.get(1)), Store.Post.class);
                more.id = server.store.newId();
                more.caption = "Soup " + i;
                server.store.posts.add(more);
            }
        }
        Pages.setUp();
        HotHomeFragment hot = openHot(RuntimeEnvironment.getApplication());
        waitFor(() -> hot.getAdapter2().getItemCount() == 10);
        RecyclerView list = hot.getRecyclerView();
        for (int i = 0; i < 30 && !captions(hot).contains("Morning by the river"); i++) {
            Pages.drag(list, list.getWidth() / 2f, list.getHeight() * 0.8f, list.getWidth() / 2f, list.getHeight() * 0.2f);
            Pages.run(300);
        }
        assertEquals(14, hot.getAdapter2().getItemCount());
        Pages.waitFor(() -> Pages.shows(list, "No more"));
        assertTrue(Pages.shows(list, "No more"));
    }

    /** A finger pull on Hot asks the server again: a post it got since the list loaded comes first. */
    @Test
    public void aFingerPullListsAPostTheServerGotSince() throws Exception {
        Pages.setUp();
        HotHomeFragment hot = openHot(RuntimeEnvironment.getApplication());
        waitFor(() -> hot.getAdapter2().getItemCount() == 4);
        synchronized (server.store) {
            Store.Post soup = new Gson().fromJson(new Gson().toJson(server.store.posts.get(1)), Store.Post.class);
            soup.id = server.store.newId();
            soup.caption = "Leek soup";
            server.store.posts.add(soup);
        }
        SwipeRefreshLayout refresh = hot.getView().findViewById(R.id.refresh_layout);
        Pages.drag(refresh, refresh.getWidth() / 2f, 100, refresh.getWidth() / 2f, 600);
        waitFor(() -> hot.getAdapter2().getItemCount() == 5 && !refresh.isRefreshing());
        List<Feed> feeds = hot.getAdapter2().getItems2();
        assertEquals(5, feeds.size());
        assertEquals("Leek soup", feeds.get(0).mPhoto.desc);
    }

    /** A long press on a Hot card shows its reduce panel, then "Not interested" is tapped: both are logged in one session. */
    @Test
    public void aLongPressAndItsNotInterestedAreLoggedInOneSession() throws Exception {
        LogManager log = LogManager.getInstance();
        // With no log service the events wait in the queue, where the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        log.service = null;
        Pages.setUp();
        HotHomeFragment hot = openHot(RuntimeEnvironment.getApplication());
        waitFor(() -> hot.getAdapter2().getItemCount() == 4 && captions(hot).size() == 4);
        card(hot, 1).performLongClick();
        Pages.run(300);
        Pages.finger(hot.getView().getRootView().findViewById(R.id.reduce_text));
        shadowOf(log.mainHandler.getLooper()).idle();
        List<String> sessions = log.pendingEvents.stream().map(p -> p.first.eventPackage)
                .filter(e -> e != null && e.taskEvent != null && "REDUCE_SIMILAR_PHOTO".equals(e.taskEvent.elementPackage.action))
                .map(e -> e.taskEvent.sessionId).distinct().collect(Collectors.toList());
        assertEquals(1, sessions.size());
    }

    /**
     * Once the home page has loaded, the server's stickers are downloaded to the device, and each
     * download gives its bytes back to the image pipeline's memory cache.
     */
    @Test
    public void theLoadedHomePageKeepsTheServersStickersAndFreesTheirDownloads() throws Exception {
        openHot(RuntimeEnvironment.getApplication());
        // none kept yet, as at a first start (the app's folders outlive a test in this JVM)
        File stickers = StickerCache.getInstance().getCacheDir();
        for (File file : stickers.listFiles()) {
            file.delete();
        }
        // the home page's 10 s step, as its timer (armed on a JVM's first application only) dispatches it
        AppInitManager.getInstance().dispatchHomeActivityLoadFinished10s();
        BooleanSupplier kept = () -> stickers.list((dir, name) -> name.endsWith(".png")).length > 0;
        waitFor(kept);
        assertTrue(kept.getAsBoolean());
        CountingMemoryCache<?, ?> encoded = ImagePipelineFactory.getInstance().getEncodedCountingMemoryCache();
        // a buffer left unclosed holds its entry until the collector finalizes it, which logs it
        waitFor(() -> {
            System.gc();
            System.runFinalization();
            return encoded.getInUseCount() == 0;
        });
        assertEquals(0, encoded.getInUseCount());
        assertEquals(List.of(), ShadowLog.getLogs().stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("Finalized without closing") && msg.contains("PooledByteBuffer"))
                .collect(Collectors.toList()));
    }

    /** Opens the launcher's page and gives its Hot tab. */
    public static HotHomeFragment openHot(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // resumed, a page is closed by the official-build check: it is driven up to start, and shown
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch)
                .create().start().postCreate(null).visible().get();
        HomeMainFragment main = (HomeMainFragment) home.getSupportFragmentManager().findFragmentByTag("home");
        waitFor(() -> main.getCurrentFragment() instanceof HotHomeFragment);
        return (HotHomeFragment) main.getCurrentFragment();
    }

    /** The captions the Hot cards show, top to bottom. */
    public static List<String> captions(HotHomeFragment hot) {
        List<String> captions = new ArrayList<>();
        RecyclerView list = hot.getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                captions.add(title.getText().toString());
            }
        }
        return captions;
    }

    private static View card(HotHomeFragment hot, int index) {
        RecyclerView list = hot.getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.title) != null && index-- == 0) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + index);
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
