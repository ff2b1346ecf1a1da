package com.dalrario.kwik.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.feed.page.FeedPageActivity;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.GuestProfileActivity;
import com.dalrario.kwik.profile.ProfileServerTest;
import com.dalrario.kwik.record.RecordShootServerTest;
import com.dalrario.kwik.settings.SettingsServerTest;
import com.dalrario.kwik.tag.hashtag.HashTagActivity;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;
import com.dalrario.widget.textview.CustomFastTextView;
import com.kwai.xyz.likeanddislike.LikeAndDislikeState;
import com.kwai.xyz.likeanddislike.LikeAndDislikeView;
import com.kwai.video.cache.AwesomeCache;
import com.sun.net.httpserver.HttpServer;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.design.bottomdialog.BottomShareDialog;
import app.home.hot.HotHomeFragment;
import app.list.adapter.ItemViewHolder;
import app.main.core.GuideStatus;
import app.media.cache.CacheKeys;
import app.share.intent2.ShareIntentFactory;
import app.user.util.UserPropertiesKt;
import detail.presenter.DetailContext;
import feed.blocklist.BlockedFeeds;
import feed.player.FeedPlayer;
import g.m.d.player.KwikVodPlayer;
import g.m.d.player.VideoPlayer;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailServerTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        Pages.addPosts(server);
    }

    @Before
    public void setUp() {
        Pages.setUp();
        // an earlier test's slide marked the swipe-up guide seen, in preferences the app keeps in a static
        GuideStatus.setSlideUpGuideShown(false);
    }

    /** Hot lists the server's posts, newest first: an article, a video, three pictures, a video. */
    @Test
    public void hotListsTheVideosPicturesAndArticle() {
        HotHomeFragment hot = Pages.hot(Pages.home(), 4);

        List<Integer> kinds = new ArrayList<>();
        for (Feed feed : Pages.feeds(hot)) {
            kinds.add(feed.mPhoto.mType);
        }
        assertEquals(Arrays.asList(3, 1, 2, 1), kinds);
        assertEquals(3, Pages.feeds(hot).get(2).mPhoto.picture.getPictures().length);
        assertEquals("Bread at home",
                ((TextView) Pages.card(hot, 0).findViewById(com.dalrario.kwik.R.id.title)).getText().toString());

        // a feed page's link opens the feed page under the name it gives
        Intent link = ModuleManager.getModule(ShareIntentFactory.class).createVideoIntent(RuntimeEnvironment.getApplication(),
                Uri.parse("ks://feedpage?id=7&name=Harbour%20picks"), false);
        Robolectric.buildActivity(UriRouterActivity.class, link).create();
        FeedPageActivity feedPage = Pages.open(hot.getView(), FeedPageActivity.class);
        assertEquals("Harbour picks", ((DesignActionBar) feedPage.findViewById(com.dalrario.kwik.R.id.design_actionbar)).titleView.getText().toString());
    }

    /**
     * A finger on "Not interested" in the long-press menu of another's card takes the post off the user's Hot,
     * with the app's message; the server keeps it for the user: after a new start and sign-in their
     * Hot leaves it out, while another user still gets it.
     */
    @Test
    public void aPostMarkedNotInterestedLeavesTheUsersHot() throws Exception {
        String river = server.store.posts.get(0).id;
        Pages.signIn("bo@example.com", "bo-secret");
        HotHomeFragment hot = Pages.hot(Pages.home(), 4);
        // the list moved up, so that the menu over the card lies above the home page's bottom bar
        hot.getRecyclerView().scrollBy(0, 200);
        Pages.run(500);
        Pages.card(hot, 3).performLongClick();
        // the menu shows once its blurred picture of the card is made, off the main thread
        View notInterested = hot.getView().getRootView().findViewById(com.dalrario.kwik.homepage.R.id.reduce_text);
        Pages.waitFor(notInterested::isShown);
        RecordShootServerTest.tap(notInterested);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        Pages.waitFor(() -> !toasts.isEmpty());
        assertEquals("You'll see fewer videos like this",
                ((TextView) toasts.get(0).getView().findViewById(com.dalrario.kwik.design.R.id.message)).getText().toString());
        assertFalse(ids(hot).contains(river));

        // a new start (the app's own list of the posts taken off goes with it) and sign-in
        BlockedFeeds.blockedIds.clear();
        Me.getInstance().logout();
        Pages.signIn("bo@example.com", "bo-secret");
        List<String> again = ids(Pages.hot(Pages.home(), 3));
        assertEquals(3, again.size());
        assertFalse(again.contains(river));
        Me.getInstance().logout();
        Pages.signIn("ann@example.com", "ann-secret");
        assertTrue(ids(Pages.hot(Pages.home(), 4)).contains(river));
    }

    private static List<String> ids(HotHomeFragment hot) {
        List<String> ids = new ArrayList<>();
        for (Feed feed : Pages.feeds(hot)) {
            ids.add(feed.mPhoto.mId);
        }
        return ids;
    }

    /**
     * The video plays on the player's clock, a tap pauses it and another plays it on, the seek bar
     * takes it to the middle, and sliding up opens the next post (the pictures) and pauses it.
     */
    @Test
    public void theVideoPlaysPausesSeeksAndSlidesOnToTheNextPost() {
        HotHomeFragment hot = Pages.hot(Pages.home(), 4);
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(hot, 1), PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(R.id.recycler_view);
        View page = pages.getLayoutManager().findViewByPosition(0);
        VideoPlayer player = ((DetailContext) ((ItemViewHolder<?>) pages.getChildViewHolder(page)).getContext()).pageState;
        Pages.waitFor(player::isPlaying);

        long start = player.getCurrentPosition();
        Pages.run(1000);
        assertEquals(start + 1000, player.getCurrentPosition());

        page.findViewById(R.id.double_click_container).performClick();
        Pages.run(1000);
        assertFalse(player.isPlaying());
        long paused = player.getCurrentPosition();
        Pages.run(1000);
        assertEquals(paused, player.getCurrentPosition());
        page.findViewById(R.id.double_click_container).performClick();
        Pages.run(1000);
        assertTrue(player.isPlaying());

        SeekBar seekBar = page.findViewById(R.id.play_progress_view);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        Pages.drag(seekBar, seekBar.getWidth() * 0.1f, seekBar.getHeight() / 2f, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f);
        Pages.run(100);
        assertEquals(15_000, player.getCurrentPosition(), 200);

        Pages.drag(pages, pages.getWidth() / 2f, pages.getHeight() * 0.8f, pages.getWidth() / 2f, pages.getHeight() * 0.2f);
        Pages.run(1000);
        assertEquals(1, pages.getCurrentItem());
        assertFalse(player.isPlaying());
        View next = pages.getLayoutManager().findViewByPosition(1);
        assertEquals("Sunday soup", ((TextView) next.findViewById(R.id.description_view)).getText().toString().trim());
    }

    /**
     * The video's page shows the swipe-up guide, which a touch hides; once the video has played
     * through, 3 s into its next pass the double-tap guide shows its animation, the video playing
     * on, and a touch hides it.
     */
    @Test
    public void theDoubleTapGuideShowsOnTheSecondPassAndATouchHidesIt() {
        Pages.card(Pages.hot(Pages.home(), 4), 1).performClick();
        PhotoDetailActivity detail = Pages.resumed(PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(R.id.recycler_view);
        View page = pages.getLayoutManager().findViewByPosition(0);
        VideoPlayer player = ((DetailContext) ((ItemViewHolder<?>) pages.getChildViewHolder(page)).getContext()).pageState;
        Pages.waitFor(() -> page.findViewById(R.id.guide_layout) != null);
        touch(page.findViewById(R.id.guide_layout));

        Pages.run(32_000);
        Pages.waitFor(() -> page.findViewById(R.id.double_like_lottie_view) != null);
        LottieAnimationView animation = page.findViewById(R.id.double_like_lottie_view);
        Pages.waitFor(() -> animation.getComposition() != null);
        assertEquals(1, animation.getComposition().getLayers().size());
        Pages.run(1000);
        assertTrue(player.isPlaying());
        touch(page.findViewById(R.id.guide_layout));
        assertNull(page.findViewById(R.id.guide_layout));
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * The picture post, which carries a music, opens on its own page, shown to the user, and plays
     * its music's sound; it counts its pictures, "1/3", and a swipe goes on to the second.
     */
    @Test
    public void thePicturePostCountsAndPagesItsPictures() {
        HotHomeFragment hot = Pages.hot(Pages.home(), 4);
        Pages.card(hot, 2).performClick();
        PhotoDetailActivity detail = Pages.resumed(PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(R.id.recycler_view);
        assertEquals(1, pages.getCurrentItem());
        View page = pages.getLayoutManager().findViewByPosition(1);
        TextView counter = page.findViewById(R.id.indicator_tv);
        assertEquals("1/3", counter.getText().toString());
        VideoPlayer player = ((DetailContext) ((ItemViewHolder<?>) pages.getChildViewHolder(page)).getContext()).pageState;
        Pages.waitFor(player::isPlaying);
        assertTrue(player.isPlaying());
        assertTrue(((KwikVodPlayer) ((FeedPlayer) player).player).dataSource.getUrl().endsWith("/files/" + server.store.posts.get(1).musicFile));

        View pictures = page.findViewById(R.id.double_click_container);
        Pages.drag(pictures, pictures.getWidth() * 0.8f, pictures.getHeight() / 2f, pictures.getWidth() * 0.1f, pictures.getHeight() / 2f);
        Pages.run(1000);
        assertEquals("2/3", counter.getText().toString());
    }

    /** A post with a place shows its place a moment after it opens, with its city and its posts (its line of places.txt). */
    @Test
    public void aPostWithAPlaceShowsItsPlace() {
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 1), PhotoDetailActivity.class);
        View page = ((PageRecyclerView) detail.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0);
        Pages.waitFor(() -> page.findViewById(R.id.location_name_view) != null && page.findViewById(R.id.location_name_view).isShown());
        assertEquals("Old Town Market", ((TextView) page.findViewById(R.id.location_name_view)).getText().toString());
        assertEquals("Riverton", ((TextView) page.findViewById(R.id.city_view)).getText().toString());
        assertEquals("1 visited", ((TextView) page.findViewById(R.id.visited_view)).getText().toString());
    }

    /** Bo blocked Ann: her post's page shows her blocked, so a finger on its Follow unblocks her and follows no one. */
    @Test
    public void followOnABlockedAuthorsPostUnblocksThem() {
        Pages.signIn("bo@example.com", "bo-secret");
        server.store.mark(server.store.blocks, "2", "1", true);
        View follow = lastPost().findViewById(R.id.title_follow_button);
        Pages.waitFor(follow::isShown);
        tap(follow, follow.getWidth() / 2f, follow.getHeight() / 2f);
        Pages.waitFor(() -> !Store.has(server.store.blocks, "2", "1"));
        Pages.run(500);
        assertFalse(Store.has(server.store.blocks, "2", "1"));
        assertFalse(Store.has(server.store.follows, "2", "1"));
    }

    /**
     * In the expanded title, a finger's tap on the caption's #hashtag opens its tag page, one on its
     * @mention (as the publish page's @ list writes it) the user's profile, and one past its text
     * closes the expanded title, as before. The last post's page: it shows no swipe-up guide over it.
     */
    @Test
    public void aTapOnACaptionsHashtagOrMentionOpensItsPage() {
        server.store.posts.get(0).caption = "Morning by the river #river A[^2^<Bo>]";
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 3), PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(R.id.recycler_view);
        View page = pages.getLayoutManager().findViewByPosition(pages.getCurrentItem());
        page.findViewById(R.id.description_view).performClick();
        Pages.run(1000);
        CustomFastTextView caption = page.findViewById(R.id.feed_desc_view);

        tap(caption, "#river");
        Intent tag = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HashTagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("river", ((HashTagIntentParams) tag.getParcelableExtra("tag_intent_params")).tagName);
        tap(caption, "@Bo");
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuestProfileActivity.class.getName(), profile.getComponent().getClassName());
        GuestProfileIntentParams user = profile.getParcelableExtra("guest_profile_intent_params");
        assertEquals("2", UserPropertiesKt.getUserId(user.user));

        View title = page.findViewById(R.id.detail_titlebar_expand_root);
        tap(caption, caption.getWidth() - 1, caption.getHeight() / 2f);
        Pages.run(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(title.isShown());
    }

    /** A finger's tap on these characters of the caption, at their place in its layout. */
    private static void tap(CustomFastTextView caption, String characters) {
        Layout layout = ReflectionHelpers.getField(caption, "mLayout");
        int start = caption.getText().toString().indexOf(characters);
        int line = layout.getLineForOffset(start);
        tap(caption, caption.getPaddingLeft() + layout.getPrimaryHorizontal(start + characters.length() / 2),
                caption.getPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    /** A finger's tap at this point of the view, sent to its window as a device sends it. */
    private static void tap(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0));
        }
        Pages.run(100);
    }

    /** A signed-in user's double tap likes the post: its count rises, and the server keeps the like. */
    @Test
    public void aDoubleTapLikesThePostAndTheServerKeepsIt() {
        Pages.signIn("ann@example.com", "ann-secret");
        HotHomeFragment hot = Pages.hot(Pages.home(), 4);
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(hot, 2), PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(R.id.recycler_view);
        View page = pages.getLayoutManager().findViewByPosition(1);
        TextView likes = page.findViewById(R.id.like_num_view);
        assertEquals("0", likes.getText().toString());

        View pictures = page.findViewById(R.id.double_click_container);
        pictures.performClick();
        Pages.run(100);
        pictures.performClick();
        Pages.waitFor(() -> Store.has(server.store.likes, "1", server.store.posts.get(1).id));
        Pages.run(500);

        assertEquals("1", likes.getText().toString());
        Store.Post post = server.store.posts.get(1);
        assertTrue(Store.has(server.store.likes, "1", post.id));
        // a new start: the Hot list from the server holds the like
        HomeActivity again = Pages.home();
        Feed feed = Pages.feeds(Pages.hot(again, 4)).get(2);
        assertEquals(1, feed.mPhoto.photoCount.getPositive().getCount());
        assertEquals(1, feed.mPhoto.attitude);
    }

    /**
     * A finger on a post's dislike keeps it: the post opens again disliked, and a finger on its
     * like then turns the dislike into a like.
     */
    @Test
    public void aDislikeIsKeptAndALikeTurnsItIntoALike() {
        Pages.signIn("bo@example.com", "bo-secret");
        Store.Post post = server.store.posts.get(0);
        View dislike = lastPost().findViewById(R.id.dis_group);
        Pages.waitFor(dislike::isShown);
        tap(dislike, dislike.getWidth() / 2f, dislike.getHeight() / 2f);
        Pages.waitFor(() -> Store.has(server.store.dislikes, "2", post.id));

        LikeAndDislikeView vote = lastPost().findViewById(R.id.vote_view);
        Pages.waitFor(vote::isShown);
        assertEquals(LikeAndDislikeState.DISLIKE, vote.getState());
        assertEquals("1", ((TextView) vote.findViewById(R.id.dis_num_view)).getText().toString());
        View like = vote.findViewById(R.id.like_group);
        tap(like, like.getWidth() / 2f, like.getHeight() / 2f);
        Pages.waitFor(() -> Store.has(server.store.likes, "2", post.id));
        Pages.run(500);
        assertFalse(Store.has(server.store.dislikes, "2", post.id));
        assertEquals(LikeAndDislikeState.LIKE, vote.getState());
    }

    /**
     * Another user's video (an MP4 whose headers give its size), opened from Hot and played, is
     * shared to Instagram (not installed): the caption is copied to the clipboard, and the video,
     * from the media cache the player filled, watermarked, goes to the system chooser.
     */
    @Test
    public void anotherUsersPlayedVideoSharedToInstagramReachesTheChooser() throws Exception {
        Pages.signIn("bo@example.com", "bo-secret");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 3), PhotoDetailActivity.class);
        View page = SettingsServerTest.detailPage(detail);
        Pages.waitFor(((DetailContext) ((ItemViewHolder<?>) ((PageRecyclerView) detail.findViewById(R.id.recycler_view))
                .getChildViewHolder(page)).getContext()).pageState::isPlaying);
        page.findViewById(R.id.share_view).performClick();
        ProfileServerTest.fragment(detail, BottomShareDialog.class).recyclerView.getChildAt(0).performClick();
        Pages.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        assertEquals("Copied to clipboard", ((TextView) toasts.get(toasts.size() - 1).getView()
                .findViewById(com.dalrario.kwik.design.R.id.message)).getText().toString());
    }

    /**
     * On a post's page opened from Hot, once what the post plays is in the media cache, the next
     * post's video is fetched into it before the user slides on; slid to, it plays from the cache,
     * fetched once.
     */
    @Test
    public void theNextPostsVideoIsInTheMediaCacheBeforeTheSlide() throws Exception {
        String video = server.store.posts.get(0).video;
        AtomicInteger fetches = new AtomicInteger();
        HttpServer http = ReflectionHelpers.getField(server, "http");
        http.createContext("/files/" + video, exchange -> {
            fetches.incrementAndGet();
            byte[] body = Files.readAllBytes(server.store.fileOf(video).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            Pages.card(Pages.hot(Pages.home(), 4), 2).performClick();
            PageRecyclerView pages = Pages.resumed(PhotoDetailActivity.class).findViewById(R.id.recycler_view);
            String key = CacheKeys.getCacheKey(server.url() + "/files/" + video);
            Pages.waitFor(() -> AwesomeCache.isFullyCached(key));
            assertTrue(AwesomeCache.isFullyCached(key));
            assertEquals(1, fetches.get());

            Pages.drag(pages, pages.getWidth() / 2f, pages.getHeight() * 0.8f, pages.getWidth() / 2f, pages.getHeight() * 0.2f);
            Pages.waitFor(() -> pages.getCurrentItem() == 2);
            VideoPlayer player = ((DetailContext) ((ItemViewHolder<?>) pages.getChildViewHolder(
                    pages.getLayoutManager().findViewByPosition(2))).getContext()).pageState;
            Pages.waitFor(player::isPlaying);
            assertTrue(player.isPlaying());
            assertEquals(key, CacheKeys.getCacheKey(((KwikVodPlayer) ((FeedPlayer) player).player).dataSource.getUrl()));
            assertEquals(1, fetches.get());
        } finally {
            http.removeContext("/files/" + video);
        }
    }

    /** The detail page of the Hot list's last post, from the launcher. */
    private static View lastPost() {
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 3), PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(R.id.recycler_view);
        return pages.getLayoutManager().findViewByPosition(pages.getCurrentItem());
    }
}
