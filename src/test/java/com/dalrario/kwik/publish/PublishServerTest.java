package com.dalrario.kwik.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.draft.DraftActivity;
import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.publish.notification.PublishPhotoStatusFragment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.profile.ProfileServerTest;
import com.dalrario.kwik.settings.SettingsServerTest;
import com.dalrario.kwik.settings.feed.privacy.FeedPrivacySettingActivity;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;
import com.dalrario.kwik.webview.WebViewActivity;
import com.xyz.library.inject.module.ModuleManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.home.feed.HomeMainFragment;
import app.design.bottomdialog.ThemedDialogFragment;
import app.draft.DraftFragment;
import app.draft.anim.DraftPaths;
import app.edit.intent.VideoIntentFactory;
import app.follow.home.FollowHomeFragment;
import app.home.hot.HotHomeFragment;
import app.intent.provider.IntentSupplier;
import app.list.adapter.BaseItemAdapter;
import app.player.state.PlayerState;
import app.profile.feed.ProfileFeedFragment;
import app.publish.PublishFragment;
import app.publish.PublishManager;
import app.publish.draft.DraftInfo;
import app.publish.link.AddLinkDialog;
import app.user.util.UserPropertiesKt;
import g.m.d.f1.i.login.EmailLoginRequest;
import g.m.d.k0.edit.ClipEditFragment;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;
import server.UploadCalls;

@RunWith(RobolectricTestRunner.class)
public class PublishServerTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** The pages a test opened: while open, a publish page holds its post's task in the publish queue. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T shown(ActivityController<T> page) {
        opened.add(page);
        return page.create().start().postCreate(null).visible().get();
    }

    /** Each page is closed after the test, as the user leaves it. */
    @After
    public void closePages() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).stop().destroy();
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds (20 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The newest post the server holds. */
    private static Store.Post newest() {
        synchronized (server.store) {
            return server.store.posts.get(server.store.posts.size() - 1);
        }
    }

    /**
     * Ann signs in; on the device, a 4 s video (which does not decode as a picture) opens in the
     * editor as the record page opens it, and its Next opens the publish page (resumed, a page is
     * closed by the official-build check, so pages are driven up to shown).
     */
    private PublishActivity openPublishPage() throws Exception {
        signIn();
        return openPublishPageAsIs();
    }

    private static void signIn() throws Exception {
        AtomicReference<Object> signIn = new AtomicReference<>();
        EmailLoginRequest.emailLogin("ann@example.com", "ann-secret").subscribe(signIn::set, signIn::set);
        waitFor(() -> signIn.get() != null);
        assertEquals("1", Me.getInstance().getUserId());
    }

    private PublishActivity openPublishPageAsIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // an MP4 file whose headers give its length (4 s) and picture size (72x128), as the copy
        // that the app uploads, downloads again and watermarks to share it does
        File video = new File(app.getCacheDir(), "walk.mp4");
        ByteBuffer mp4 = ByteBuffer.allocate(216).putInt(216).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        mp4.putInt(0).putLong(0).putInt(1000).putInt(4000).position(116).putInt(100).put("trak".getBytes());
        mp4.putInt(92).put("tkhd".getBytes()).position(208).putInt(72 << 16).putInt(128 << 16);
        Files.write(video.toPath(), mp4.array());

        PassThroughParams pass = new PassThroughParams("home");
        pass.mediaType = "video";
        pass.subSource = "record";
        VideoParams media = new VideoParams(new String[] {video.getPath()}, true, null, null, null, null, true);
        Intent edit = ModuleManager.getModule(VideoIntentFactory.class).createEditIntent(new VideoEditIntentParams(media, pass));
        VideoEditActivity editor = shown(Robolectric.buildActivity(VideoEditActivity.class, edit));
        waitFor(() -> ((ClipEditFragment) editor.currentFragment).editorProject != null);
        editor.findViewById(com.dalrario.kwik.edit.R.id.next_view).performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        PublishActivity page = shown(Robolectric.buildActivity(PublishActivity.class, shadowOf(editor).getNextStartedActivity()));
        waitFor(() -> ((PublishFragment) page.currentFragment).publishView.isModelBound());
        return page;
    }

    /**
     * On the publish page that the editor's Next opens, a caption with a hashtag, a friend
     * mentioned from the server's @ list, a nearby place (where a seeded post was made) and
     * "Friends" privacy are set; Post uploads the video, the server makes the post with that
     * caption, place and privacy, and the author's profile (the Me tab) lists it with that caption
     * and place, the place's two posts counted.
     */
    @Test
    public void aCaptionWithAHashtagAMentionAPlaceAndFriendsPrivacyIsPosted() throws Exception {
        PublishActivity page = openPublishPage();
        // the device's location service is on with the user's yes, at the river
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        DraftInfo draft = ((PublishFragment) page.currentFragment).publishView.getModel();

        // the caption, and "@" opens the picker of the server's @ list
        TextView caption = page.findViewById(R.id.content_view);
        caption.append("River walk #river ");
        caption.append("@");
        Intent pick = shadowOf(page).getNextStartedActivity();
        PublishAtUserActivity friends = shown(Robolectric.buildActivity(PublishAtUserActivity.class, pick));
        RecyclerView users = friends.findViewById(R.id.recycler_view);
        waitFor(() -> users.getChildCount() > 1);
        // the name view holds the name's text
        assertEquals("Bo", ((TextView) ((ViewGroup) users.getChildAt(0).findViewById(R.id.username)).getChildAt(0)).getText().toString());
        users.getChildAt(0).findViewById(R.id.item_container).performClick();
        friends.findViewById(R.id.done).performClick();
        waitFor(friends::isFinishing);
        shadowOf(page).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        waitFor(() -> draft.userIds != null && draft.userIds.contains(2L));

        // the place: the device reports where it is, and the page lists the server's places nearby.
        // The app keeps its location tracker for the process, and this JVM started the app for
        // earlier tests too: the position goes where that tracker listens.
        LocationManager tracked = PlayerState.getPlaybackController() != null
                ? PlayerState.getPlaybackController().locationManager : locations;
        shadowOf(tracked).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        page.findViewById(R.id.ll_location).performClick();
        waitFor(() -> !shadowOf(tracked).getLocationUpdateListeners().isEmpty());
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        shadowOf(tracked).simulateLocation(here);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent nearby = shadowOf(page).getNextStartedActivity();
        PublishLocationActivity places = shown(Robolectric.buildActivity(PublishLocationActivity.class, nearby));
        RecyclerView list = places.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        shadowOf(page).receiveResult(nearby, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        waitFor(() -> draft.locationInfo != null);
        assertEquals("Old Town Market", draft.locationInfo.getLocationName());

        // who sees it: Friends
        page.findViewById(R.id.publish_privacy_root).performClick();
        Intent privacy = shadowOf(page).getNextStartedActivity();
        PublishPrivacyActivity picker = Robolectric.buildActivity(PublishPrivacyActivity.class, privacy).create().get();
        picker.findViewById(R.id.item_friends_container).performClick();
        shadowOf(page).receiveResult(privacy, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> draft.status == 2);

        int before = server.store.posts.size();
        page.findViewById(R.id.post_layout).performClick();
        waitFor(page::isFinishing);
        waitFor(() -> server.store.posts.size() == before + 1);
        // the app hears that the post is made, and its task leaves the publish queue
        waitFor(() -> !PublishManager.getInstance().hasTasks());

        Store.Post post = newest();
        assertEquals("1", post.userId);
        assertTrue(post.caption, post.caption.startsWith("River walk #river "));
        assertTrue(post.caption, post.caption.contains("<Bo>"));
        assertEquals(2, post.status);
        assertEquals("Old Town Market", post.place);
        assertNotNull(server.store.files.get(post.video));

        // the author's profile, the launcher's Me tab (storage allowed), lists it first with that
        // caption: friends only, it shows to its author too
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = shown(Robolectric.buildActivity(HomeActivity.class, launch));
        home.findViewById(com.dalrario.kwik.homepage.R.id.me_layout).performClick();
        ProfileFeedFragment profile = ProfileServerTest.fragment(home, ProfileFeedFragment.class);
        waitFor(() -> profile.getAdapter2().getItemCount() > 1);
        Photo shown = ((Feed) profile.getAdapter2().getItem(0)).mPhoto;
        assertEquals(post.caption, shown.desc);
        assertEquals("Old Town Market", shown.location.tagName);
        assertEquals(2, shown.location.photoCount);
        assertEquals(2, shown.visibleStatus);
    }

    /**
     * On the publish page, "Allow download" on and "Allow duet" off are kept with the post: the
     * author's Me tab, open while she posts, lists it first and counts it once the upload ends;
     * its privacy page (the share panel's Privacy, the post opened from there) shows the switches
     * so, and another user's long press on it offers "Save video".
     */
    @Test
    public void aPostKeepsItsDownloadAndDuetSwitches() throws Exception {
        signIn();
        HomeActivity home = ProfileServerTest.openMeTab();
        ProfileFeedFragment profile = ProfileServerTest.fragment(home, ProfileFeedFragment.class);
        waitFor(() -> profile.getAdapter2().getItemCount() > 0);
        int photos = UserPropertiesKt.getNumPhoto(Me.getInstance());
        PublishActivity page = openPublishPageAsIs();
        ((SwitchCompat) page.findViewById(R.id.download_switch)).setChecked(true);
        ((SwitchCompat) page.findViewById(R.id.duet_switch)).setChecked(false);
        int before = server.store.posts.size();
        page.findViewById(R.id.post_layout).performClick();
        waitFor(() -> server.store.posts.size() == before + 1);
        waitFor(() -> !PublishManager.getInstance().hasTasks());
        Store.Post post = newest();
        assertEquals(post.id, ((Feed) profile.getAdapter2().getItem(0)).mPhoto.mId);
        assertEquals(photos + 1, UserPropertiesKt.getNumPhoto(Me.getInstance()));
        // the home page went to its Following tab, whose bubble shows the post's share choices in a row
        RecyclerView share = ProfileServerTest.fragment(home, FollowHomeFragment.class).getView()
                .findViewById(com.dalrario.kwik.homepage.R.id.publish_recycler_share);
        waitFor(() -> share.isShown() && share.getChildCount() == 5);
        for (int i = 0; i < 5; i++) {
            assertTrue(share.getChildAt(i).getWidth() > 0 && (i == 0 || share.getChildAt(i).getLeft() >= share.getChildAt(i - 1).getRight()));
        }
        // Instagram (first, for a video) is not installed: its loading ends with the watermarked
        // video handed to the system chooser
        share.getChildAt(0).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/mp4", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        ProfileServerTest.tapRow(profile.getRecyclerView(), 0);
        FeedPrivacySettingActivity privacy = SettingsServerTest.openPostPrivacy(
                ProfileServerTest.openNext(home, PhotoDetailActivity.class));
        assertEquals(List.of(true, false), List.of(SettingsServerTest.checked(privacy, R.id.download_privacy_switch),
                SettingsServerTest.checked(privacy, R.id.duet_privacy_switch)));

        // Bo, Ann's friend (the publish page keeps the last post's "Friends"), long-presses it on
        // Hot (after a post, the home page opens on Following)
        server.store.mark(server.store.follows, "1", "2", true);
        server.store.mark(server.store.follows, "2", "1", true);
        Me.getInstance().logout();
        Pages.signIn("bo@example.com", "bo-secret");
        HomeActivity bosHome = Pages.home();
        HomeMainFragment main = (HomeMainFragment) bosHome.getSupportFragmentManager().findFragmentByTag("home");
        ViewGroup tabs = main.tabStrip.tabsContainer;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Pages.shows(tabs.getChildAt(i), "Hot")) {
                tabs.getChildAt(i).performClick();
            }
        }
        int shown = (int) server.store.posts.stream().filter(p -> server.store.visible(p, server.store.user("2"))).count();
        View card = Pages.card(Pages.hot(bosHome, shown), 0);
        shadowOf(bosHome).clearNextStartedActivities(); // the home guide opened the seed's article
        card.performClick();
        PhotoDetailActivity detail = ProfileServerTest.openNext(bosHome, PhotoDetailActivity.class);
        SettingsServerTest.detailPage(detail).findViewById(com.dalrario.kwik.detail.R.id.double_click_container).performLongClick();
        Pages.run(100);
        assertTrue(Pages.shows(detail.findViewById(com.dalrario.kwik.detail.R.id.pop_list_container), "Save video"));
    }

    /** The status bubble open on the page, if one is. */
    private static PublishPhotoStatusFragment bubble(Activity page) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof PublishPhotoStatusFragment) {
                return (PublishPhotoStatusFragment) f;
            }
        }
        return null;
    }

    /**
     * The publish page opens with no status bubble, and Post at once leaves it with nothing thrown
     * once its pages are gone. The server refuses the post while Ann is back on her Me tab: the
     * failed bubble opens there with Retry and Cancel, and Retry, the server back, makes the post.
     */
    @Test
    public void aRefusedPostShowsTheFailedBubbleAndRetryPostsIt() throws Exception {
        signIn();
        HomeActivity home = ProfileServerTest.openMeTab();
        CountDownLatch refuse = new CountDownLatch(1);
        server.on("kam/common/upload/finish", r -> {
            refuse.await();
            throw new Server.Failure(500, "Try again later");
        });
        PublishActivity page = openPublishPageAsIs();
        Pages.run(1000);
        assertNull(bubble(page));
        int before = server.store.posts.size();
        finger(page.findViewById(R.id.post_layout));
        waitFor(page::isFinishing);
        // the publish page and the editor close, as on a device, and the home page shows its Me tab
        closePages();
        opened.clear();
        Pages.run(1000);
        finger(home.findViewById(com.dalrario.kwik.homepage.R.id.me_layout));
        Pages.run(5000);
        refuse.countDown();
        waitFor(() -> bubble(home) != null && bubble(home).getView() != null);
        View failed = bubble(home).getView();
        Pages.run(500);
        assertTrue(failed.findViewById(com.dalrario.kwik.homepage.R.id.button_publish_retry).isShown());
        assertTrue(failed.findViewById(com.dalrario.kwik.homepage.R.id.button_publish_cancel).isShown());
        UploadCalls.register(server);
        List<Fragment> shown = new ArrayList<>(home.getSupportFragmentManager().getFragments());
        finger(failed.findViewById(com.dalrario.kwik.homepage.R.id.button_publish_retry));
        waitFor(() -> server.store.posts.size() == before + 1);
        // Retry posts it once: no second try of the post opens another failed bubble
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            Pages.run(20);
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                assertFalse(!shown.contains(f) && f instanceof PublishPhotoStatusFragment
                        && ((PublishPhotoStatusFragment) f).state == PublishPhotoStatusFragment.State.Failed);
            }
        }
        assertEquals(before + 1, server.store.posts.size());
    }

    /**
     * The upload host refuses the file while Ann is on her Me tab: the failed bubble opens there,
     * and Retry, the host back, uploads the file again and makes the post.
     */
    @Test
    public void aRefusedUploadIsUploadedAgainAndPostedOnRetry() throws Exception {
        signIn();
        HomeActivity home = ProfileServerTest.openMeTab();
        CountDownLatch refuse = new CountDownLatch(1);
        server.onPath("/upload", exchange -> {
            exchange.getRequestBody().readAllBytes();
            try {
                refuse.await();
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        PublishActivity page = openPublishPageAsIs();
        int before = server.store.posts.size();
        finger(page.findViewById(R.id.post_layout));
        waitFor(page::isFinishing);
        closePages();
        opened.clear();
        Pages.run(1000);
        finger(home.findViewById(com.dalrario.kwik.homepage.R.id.me_layout));
        Pages.run(5000);
        refuse.countDown();
        waitFor(() -> bubble(home) != null && bubble(home).getView() != null);
        View failed = bubble(home).getView();
        Pages.run(500);
        UploadCalls.register(server);
        finger(failed.findViewById(com.dalrario.kwik.homepage.R.id.button_publish_retry));
        waitFor(() -> server.store.posts.size() == before + 1 && !PublishManager.getInstance().hasTasks());
        assertNotNull(server.store.files.get(newest().video));
    }

    /**
     * Save as draft on the publish page that the editor's Next opens keeps the post as the
     * signed-in user's draft: the page closes with its id, the drafts page lists it, a tap reopens
     * it on the publish page with its caption, and a long press and delete remove it. The pages
     * are a guest's while they bind: a signed-in user's publish page starts its post at once, and
     * one left unposted holds the publish queue's worker (the next test's post would wait on it).
     */
    @Test
    public void aDraftSavedOnThePublishPageIsListedReopenedAndDeleted() throws Exception {
        Me.getInstance().logout();
        PublishActivity page = openPublishPageAsIs();
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((TextView) page.findViewById(R.id.content_view)).append("River walk");
        page.findViewById(R.id.draft_layout).performClick();
        waitFor(page::isFinishing);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("draft", result.getStringExtra(Intent.EXTRA_RETURN_RESULT));
        String draftId = result.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(draftId, draftId.startsWith("1_"));

        // the drafts page, opened as the app does: the prompt row, then the draft
        DraftActivity drafts = shown(Robolectric.buildActivity(DraftActivity.class,
                ModuleManager.getModule(IntentSupplier.class).createIntent()));
        DraftFragment list = (DraftFragment) drafts.currentFragment;
        BaseItemAdapter<Draft> listed = list.getAdapter2();
        waitFor(() -> listed.getItemCount() == 2 && list.getRecyclerView().findViewHolderForAdapterPosition(1) != null);
        assertEquals(draftId, ((Draft) (Object) listed.getItem(1)).id);

        // a tap on its cover reopens it on the publish page
        Me.getInstance().logout();
        View cover = list.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cover_view);
        cover.performClick();
        PublishActivity again = shown(Robolectric.buildActivity(PublishActivity.class, shadowOf(drafts).getNextStartedActivity()));
        waitFor(() -> ((PublishFragment) again.currentFragment).publishView.isModelBound());
        assertEquals(draftId, ((PublishFragment) again.currentFragment).publishView.getModel().draftId);
        assertEquals("River walk", ((TextView) again.findViewById(R.id.content_view)).getText().toString());

        // a long press selects it, and delete removes it once confirmed
        cover.performLongClick();
        drafts.findViewById(R.id.delete_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment dialog : drafts.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof ThemedDialogFragment) {
                dialog.getView().findViewById(R.id.positive_btn).performClick();
            }
        }
        waitFor(() -> listed.getItemCount() < 2);
        assertFalse(DraftPaths.getCoverFile(draftId).exists());
    }

    /** A finger's tap at the middle of the view, sent to its window as a device sends it. */
    private static void finger(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        Pages.run(100);
    }

    private static AddLinkDialog linkDialog(PublishActivity page) {
        for (Fragment dialog : page.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof AddLinkDialog) {
                return (AddLinkDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Add link on the publish page takes a name and a web address (one that is none gets the
     * dialog's error, and the dialog stays); the row shows the name, and the post is made with the
     * link. Its detail page, from the home page's Hot tab, shows the link's name, and a finger on
     * it opens the link in the app's web page.
     */
    @Test
    public void aLinkAddedOnThePublishPageIsShownAndOpenedOnThePost() throws Exception {
        PublishActivity page = openPublishPage();
        ((TextView) page.findViewById(R.id.content_view)).append("River map");
        finger(page.findViewById(R.id.publish_link_root));
        waitFor(() -> linkDialog(page) != null && linkDialog(page).getView() != null);
        View dialog = linkDialog(page).getView();
        ((EditText) dialog.findViewById(R.id.name_edit)).setText("River map");
        ((EditText) dialog.findViewById(R.id.link_edit)).setText("ftp://example.com/river");
        finger(dialog.findViewById(R.id.add_link_save));
        waitFor(() -> dialog.findViewById(R.id.input_error_tip_view).getVisibility() == View.VISIBLE);
        assertNotNull(linkDialog(page));
        ((EditText) dialog.findViewById(R.id.link_edit)).setText("https://example.com/river");
        finger(dialog.findViewById(R.id.add_link_save));
        waitFor(() -> linkDialog(page) == null);
        assertEquals("River map", ((TextView) page.findViewById(R.id.link_name)).getText().toString());

        int before = server.store.posts.size();
        finger(page.findViewById(R.id.post_layout));
        waitFor(() -> server.store.posts.size() == before + 1 && !PublishManager.getInstance().hasTasks());
        assertEquals("https://example.com/river", newest().link);
        assertEquals("River map", newest().linkName);

        // the home page (it opens on the Following tab after a post): its Hot tab lists the post first
        HomeActivity home = shown(Robolectric.buildActivity(HomeActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())));
        HomeMainFragment main = (HomeMainFragment) home.getSupportFragmentManager().findFragmentByTag("home");
        waitFor(() -> main.getCurrentFragment() != null);
        for (int i = 0; i < main.tabPresenter.getItems().size(); i++) {
            if (main.tabPresenter.getItems().get(i).fragmentClass == HotHomeFragment.class && !(main.getCurrentFragment() instanceof HotHomeFragment)) {
                finger(main.tabStrip.getTabAt(i));
            }
        }
        HotHomeFragment hot = Pages.hot(home, before + 1);
        finger(Pages.card(hot, 0));
        PhotoDetailActivity detail = Pages.resumed(PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        View post = pages.getLayoutManager().findViewByPosition(0);
        // the swipe-up guide over the first page opened: a touch hides it
        finger(post.findViewById(com.dalrario.kwik.detail.R.id.guide_layout));
        View link = post.findViewById(com.dalrario.kwik.detail.R.id.banner_btn_view);
        waitFor(() -> Pages.shows(link, "River map"));
        finger(link);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UriRouterActivity.class.getName(), open.getComponent().getClassName());
        shown(Robolectric.buildActivity(UriRouterActivity.class, open));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/river", ((WebViewIntentParams) web.getParcelableExtra("intent_params")).url);
        detail.finish();
    }
}
