package com.dalrario.kwik.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.articledetail.ArticleDetailActivity;
import com.dalrario.kwik.comment.detail.CommentPhotoActivity;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.init.module.KwaiOfficialCheckInitModule;
import com.dalrario.kwik.login.qr.scan.QRCodeScanActivity;
import com.dalrario.kwik.follow.FollowActivity;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.platformfriends.ContactsActivity;
import com.dalrario.kwik.platformfriends.ContactsListFragment;
import com.dalrario.kwik.profile.edit.UserInfoEditActivity;
import com.dalrario.kwik.record.RecordShootServerTest;
import com.dalrario.kwik.talrolia.ImageCropActivity;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;
import com.dalrario.kwik.useroperator.name.AuthenticationNameView;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.retrofit.model.KwaiException;
import com.google.android.material.appbar.AppBarLayout;
import com.xyz.library.inject.module.ModuleManager;
import com.kwai.sdk.kbar.zxing.ZXingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import java.util.function.BooleanSupplier;

import app.core.AppDirs;
import app.design.bottomdialog.BottomMenuDialog;
import app.design.bottomdialog.BottomShareDialog;
import app.design.bottomdialog.ThemedDialogFragment;
import app.feed.model.ProfileUpdatedEvent;
import app.follow.list.FollowListFragment;
import app.profile.gender.LinkEditDialog;
import app.net.retrofit.NetworkServices;
import app.profile.GuestProfileModule;
import app.profile.feed.ProfileFeedFragment;
import app.review.list.ReviewListFragment;
import app.share.intent2.ShareIntentFactory;
import app.user.util.UserPropertiesKt;
import g.m.d.f1.i.login.EmailLoginRequest;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileServerTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Pages.setUp();
    }

    /** The Me tab's refresh ring, set going by a change of the signed-in user's data. */
    private SwipeRefreshLayout ring;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdatedEvent change) {
        ring.setRefreshing(true);
    }

    /**
     * The pages this class's helpers open: each test leaves them, as a device destroys the pages left,
     * so that a Me tab or profile of an earlier test fetches no profile over this test's Me.
     */
    private static final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        pages.clear();
        Me.getInstance().logout();
    }

    private static <T extends Activity> T shown(ActivityController<T> page) {
        pages.add(page);
        return page.create().start().postCreate(null).visible().get();
    }

    /** Signs in as the app's e-mail sign-in does. */
    public static void signIn(String email, String password) throws Exception {
        EmailLoginRequest.emailLogin(email, password).subscribe();
        waitFor(() -> Me.getInstance().isLoggedIn());
    }

    /** The launcher's page with its Me tab open, shown as the app shows it. */
    public static HomeActivity openMeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // resumed, a page is closed by the official-build check: it is driven up to start, and shown
        HomeActivity home = shown(Robolectric.buildActivity(HomeActivity.class, launch));
        home.findViewById(com.dalrario.kwik.homepage.R.id.me_layout).performClick();
        waitFor(() -> home.findViewById(R.id.tv_name) != null);
        return home;
    }

    /** Opens the page that this one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from, Class<T> page) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        T opened = shown(Robolectric.buildActivity(page, next));
        settle();
        return opened;
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("waited 20 s", condition.getAsBoolean());
    }

    /** Lets the pages' requests come back. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The page's fragment of this type, in its fragments or theirs, once it is there. */
    public static <T extends Fragment> T fragment(FragmentActivity page, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(page.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The Me tab shows the signed-in user as the server holds them: name, counts and posts. */
    @Test
    public void theMeTabShowsTheSignedInUsersNameCountsAndPosts() throws Exception {
        server.store.mark(server.store.follows, "2", "1", true);
        signIn("ann@example.com", "ann-secret");

        HomeActivity home = openMeTab();
        ProfileFeedFragment posts = fragment(home, ProfileFeedFragment.class);
        waitFor(() -> posts.getAdapter2().getItemCount() == 1 && "1".equals(text(home, R.id.tv_fan_count)));

        assertEquals("Ann", text(home, R.id.tv_name));
        assertEquals("0", text(home, R.id.tv_follow_count));
        assertEquals("Morning by the river", ((com.dalrario.kwik.model.Feed) posts.getAdapter2().getItem(0)).mPhoto.desc);
    }

    /** A finger pull on the Me tab fetches the profile again: it shows whom the user followed since. */
    @Test
    public void aFingerPullOnTheMeTabShowsTheNewFollowingCount() throws Exception {
        server.store.mark(server.store.follows, "2", "1", true);
        signIn("ann@example.com", "ann-secret");
        HomeActivity home = openMeTab();
        waitFor(() -> "1".equals(text(home, R.id.tv_fan_count)));
        // Ann follows Bo on another device
        server.store.mark(server.store.follows, "1", "2", true);

        SwipeRefreshLayout refresh = home.findViewById(R.id.top_refresh_layout);
        Pages.drag(refresh, refresh.getWidth() / 2f, 100, refresh.getWidth() / 2f, 600);
        waitFor(() -> "1".equals(text(home, R.id.tv_follow_count)) && !refresh.isRefreshing());
    }

    /**
     * The arrow beside the Me tab's buttons opens the people-you-may-know panel: the Contacts and
     * Facebook rows, then the suggested users; a follow from it is kept, and Contacts opens its page;
     * the last suggested user, dismissed by a finger on the X of their card, is no longer suggested.
     */
    @Test
    public void thePymkPanelListsPlatformsAndSuggestedUsers() throws Exception {
        Store.User cy = new Store.User();
        Store.User di = new Store.User();
        synchronized (server.store) {
            cy.id = server.store.newId();
            cy.name = "Cy";
            di.id = server.store.newId();
            di.name = "Di";
            server.store.users.add(cy);
            server.store.users.add(di);
        }
        signIn("ann@example.com", "ann-secret");
        HomeActivity home = openMeTab();
        settle();
        home.findViewById(R.id.iv_pymk_toggle).performClick();
        RecyclerView panel = home.findViewById(R.id.list_recommend_user);
        waitFor(() -> panel.getChildCount() == 3);

        assertEquals("Contacts", ((TextView) panel.getChildAt(0).findViewById(com.dalrario.kwik.pymk.R.id.platform_name)).getText().toString());
        assertEquals("Facebook", ((TextView) panel.getChildAt(1).findViewById(com.dalrario.kwik.pymk.R.id.platform_name)).getText().toString());
        assertEquals("Bo", ((AuthenticationNameView) panel.getChildAt(2).findViewById(com.dalrario.kwik.pymk.R.id.item_user_name)).mTextView.getText().toString());
        panel.getChildAt(2).findViewById(com.dalrario.kwik.pymk.R.id.follow_button).performClick();
        waitFor(() -> Store.has(server.store.follows, "1", "2"));
        panel.getChildAt(0).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the page slid up to the panel, the row slid to its end: a finger on the last user's X
        AppBarLayout bar = home.findViewById(R.id.app_bar_layout);
        AppBarLayout.Behavior slide = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        slide.setTopAndBottomOffset(slide.getTopAndBottomOffset() + 200 - at[1]);
        int last = panel.getAdapter().getItemCount() - 1;
        panel.scrollToPosition(last);
        settle();
        RecordShootServerTest.tap(panel.findViewHolderForAdapterPosition(last).itemView.findViewById(com.dalrario.kwik.pymk.R.id.item_close));
        waitFor(() -> Store.has(server.store.dismissedSuggestions, "1", di.id));
        HomeActivity again = openMeTab();
        settle();
        again.findViewById(R.id.iv_pymk_toggle).performClick();
        RecyclerView suggested = again.findViewById(R.id.list_recommend_user);
        waitFor(() -> suggested.getChildCount() == 3);
        assertEquals("Cy", ((AuthenticationNameView) suggested.getChildAt(2).findViewById(com.dalrario.kwik.pymk.R.id.item_user_name)).mTextView.getText().toString());
        assertEquals(3, suggested.getAdapter().getItemCount());
    }

    /**
     * The Me tab's edit button opens the editor; the new name and introduction are kept by the
     * server, and so is the link set in its Link dialog (once it is a web address), which Bo sees
     * on Ann's profile.
     */
    @Test
    public void editingTheProfileKeepsTheNewNameAndIntroductionOnTheServer() throws Exception {
        signIn("ann@example.com", "ann-secret");
        HomeActivity home = openMeTab();
        home.findViewById(R.id.tv_edit_profile).performClick();
        UserInfoEditActivity editor = openNext(home, UserInfoEditActivity.class);

        ((EditText) editor.findViewById(R.id.nickname)).setText("Annie");
        ((EditText) editor.findViewById(R.id.intro_text)).setText("Rows on the river");
        editor.findViewById(R.id.link_layout).performClick();
        View link = fragment(editor, LinkEditDialog.class).getView();
        ((TextView) link.findViewById(R.id.edt_name)).setText("River boats");
        // an address that is no web address is refused: the dialog shows its error, nothing is kept
        ((TextView) link.findViewById(R.id.edt_url)).setText("quay workshop, pier 4");
        link.findViewById(R.id.btn_link).performClick();
        waitFor(() -> link.findViewById(R.id.input_error_tip_view).isShown());
        assertNull(server.store.user("1").linkUrl);
        // the error, the button and the inputs say what they are
        assertEquals(List.of(editor.getString(R.string.publish_link_invalid), editor.getString(R.string.publish_link_save),
                        editor.getString(R.string.publish_link_name_hint), editor.getString(R.string.publish_link_url_hint)),
                List.of(text(link, R.id.input_error_tip_view), text(link, R.id.btn_link),
                        ((TextView) link.findViewById(R.id.edt_name)).getHint().toString(),
                        ((TextView) link.findViewById(R.id.edt_url)).getHint().toString()));
        ((TextView) link.findViewById(R.id.edt_url)).setText("https://boats.example.com");
        // the kept link has the Me tab behind fetch the profile again (one fetch at a time): saving
        // before that fetch is back lets its older name overwrite the new one, so the test waits
        // for it: the link's change sets the tab's refresh ring going (onEvent) and the fetch stops it
        ring = home.findViewById(R.id.top_refresh_layout);
        EventBus.getDefault().register(this);
        link.findViewById(R.id.btn_link).performClick();
        waitFor(() -> !link.isShown() && !ring.isRefreshing());
        EventBus.getDefault().unregister(this);
        assertEquals("https://boats.example.com", server.store.user("1").linkUrl);
        editor.findViewById(R.id.right_btn).performClick();
        waitFor(() -> "Rows on the river".equals(server.store.user("1").text));

        assertEquals("Annie", server.store.user("1").name);
        assertEquals("Annie", Me.getInstance().getName());
        Me.getInstance().logout();
        signIn("bo@example.com", "bo-secret");
        assertEquals("River boats", text(openProfile("1", "Annie"), R.id.tv_store_name));
    }

    /**
     * The Me tab's Reviews tab lists the comments with a picture that the signed-in user wrote,
     * newest first: Bo's two on Ann's post, not his text comment; Ann, with none, sees its empty state.
     */
    @Test
    public void theReviewsTabListsTheUsersCommentsWithAPicture() throws Exception {
        String river = server.store.posts.get(0).id;
        String[] comments = {comment(river, "Lovely light", true), comment(river, "Which way?", false),
                comment(river, "Same river, my side", true)};

        signIn("bo@example.com", "bo-secret");
        ReviewListFragment reviews = openReviews();
        assertEquals(List.of(comments[2], comments[0]), List.of(reviews.getOriginAdapter().getItem(0).getId(),
                reviews.getOriginAdapter().getItem(1).getId()));
        assertEquals(2, reviews.getOriginAdapter().getItemCount());

        Me.getInstance().logout();
        signIn("ann@example.com", "ann-secret");
        View empty = openReviews().getView();
        assertTrue(empty.findViewById(R.id.title).isShown());
        assertEquals(empty.getContext().getString(R.string.profile_no_review_title),
                ((TextView) empty.findViewById(R.id.title)).getText().toString());
    }

    /**
     * Bo deletes a review on its page (opened from the Reviews tab): the other one shows, the tab
     * then lists one, and deleting the last closes the page.
     */
    @Test
    public void aReviewDeletedOnItsPageIsGoneAndDeletingTheLastClosesThePage() throws Exception {
        String river = server.store.posts.get(0).id;
        String older = comment(river, "Lovely light", true);
        comment(river, "Same river, my side", true);
        signIn("bo@example.com", "bo-secret");
        ReviewListFragment reviews = openReviews();

        CommentPhotoActivity page = deleteFirstReview(reviews);
        PageRecyclerView pager = (PageRecyclerView) page.getPhotoFragment().getRecyclerView();
        assertEquals(1, page.getPhotoFragment().getOriginAdapter().getItemCount());
        assertEquals(older, page.getPhotoFragment().getOriginAdapter().getItem(pager.getCurrentItem()).getId());
        page.findViewById(R.id.detail_back_view).performClick();
        shadowOf(reviews.getActivity()).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(1, reviews.getOriginAdapter().getItemCount());
        assertTrue(deleteFirstReview(reviews).isFinishing());
    }

    /** Taps the Reviews tab's first review and deletes it on the page that opens. */
    private CommentPhotoActivity deleteFirstReview(ReviewListFragment reviews) throws Exception {
        int left = server.store.comments.size() - 1;
        reviews.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        CommentPhotoActivity page = openNext(reviews.getActivity(), CommentPhotoActivity.class);
        PageRecyclerView pager = (PageRecyclerView) page.getPhotoFragment().getRecyclerView();
        pager.getLayoutManager().findViewByPosition(pager.getCurrentItem()).findViewById(R.id.delete_view).performClick();
        fragment(page, ThemedDialogFragment.class).positiveButton.performClick();
        waitFor(() -> server.store.comments.size() == left);
        settle();
        return page;
    }

    /** Bo's comment on the post, with a picture or not, kept by the server; gives its id. */
    private String comment(String post, String text, boolean picture) throws Exception {
        Store.Comment c = new Store.Comment();
        c.id = server.store.newId();
        c.postId = post;
        c.userId = "2";
        c.text = text;
        c.time = server.store.now();
        if (picture) {
            c.picture = server.store.addFile(java.nio.file.Files.readAllBytes(
                    new File("stubs/server/seed/picture1.png").toPath()), "comment.png", null).id;
        }
        server.store.comments.add(c);
        return c.id;
    }

    /** The Me tab's Reviews tab, once its first page is in. */
    private static ReviewListFragment openReviews() throws Exception {
        HomeActivity home = openMeTab();
        ProfileFeedFragment posts = fragment(home, ProfileFeedFragment.class);
        waitFor(() -> posts.getPresenter().getResponse() != null);
        View profile = fragment(home, ProfileFragment.class).getView();
        ((PagerSlidingTabStrip) profile.findViewById(R.id.tabs)).tabsContainer.getChildAt(1).performClick();
        ReviewListFragment reviews = fragment(home, ReviewListFragment.class);
        waitFor(() -> reviews.getPageList().getResponse() != null && !reviews.getPageList().isLoading());
        settle();
        return reviews;
    }

    /** Another user's profile, as the app opens it from a post or a search. */
    public static GuestProfileActivity openProfile(String id, String name) throws Exception {
        User user = new User();
        UserPropertiesKt.setId(user, id);
        UserPropertiesKt.setName(user, name);
        Intent intent = new GuestProfileModule().createGuestProfileIntent(user);
        GuestProfileActivity page = shown(Robolectric.buildActivity(GuestProfileActivity.class, intent));
        settle();
        return page;
    }

    /**
     * On another user's profile a finger drag up takes the header away under the title bar and
     * brings the posts grid into the window, where a tap opens the post; a drag down brings the
     * header back.
     */
    @Test
    public void aDragUpOnAProfileBringsItsPostsIntoReachAndADragDownTheHeaderBack() throws Exception {
        GuestProfileActivity bo = openProfile("2", "Bo");
        RecyclerView grid = fragment(bo, ProfileFeedFragment.class).getRecyclerView();
        waitFor(() -> grid.getChildCount() > 0);
        View window = bo.getWindow().getDecorView();
        Pages.drag(window, 60, 400, 60, 60);
        Pages.run(500);

        int[] cell = new int[2];
        grid.getChildAt(0).getLocationInWindow(cell);
        assertTrue(cell[1] >= bo.findViewById(R.id.title_root).getBottom() && cell[1] + 40 < window.getHeight());
        Pages.drag(window, cell[0] + 40, cell[1] + 40, cell[0] + 40, cell[1] + 40);
        waitFor(() -> shadowOf(bo).peekNextStartedActivity() != null);
        // his newest post, the article
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(bo).getNextStartedActivity().getComponent().getClassName());
        Pages.drag(window, 60, 100, 60, 440);
        Pages.run(500);
        assertEquals(0, bo.findViewById(R.id.app_bar_layout).getTop());
    }

    /** The names a follow list shows, once its first page is in. */
    private static String names(FollowActivity page) throws Exception {
        FollowListFragment list = fragment(page, FollowListFragment.class);
        waitFor(() -> list.getPresenter().getResponse() != null && !list.getPresenter().isLoading());
        StringBuilder names = new StringBuilder();
        for (User user : list.getAdapter2().getItems2()) {
            names.append(UserPropertiesKt.getName(user)).append(' ');
        }
        return names.toString().trim();
    }

    /** Follow shows in both users' Following and Fans lists and counts; Unfollow takes it back. */
    @Test
    public void followingAnotherUserShowsInBothUsersListsAndUnfollowTakesItBack() throws Exception {
        signIn("ann@example.com", "ann-secret");
        GuestProfileActivity bo = openProfile("2", "Bo");
        bo.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> bo.getString(R.string.following).equals(text(bo, R.id.tv_follow)));
        assertTrue(Store.has(server.store.follows, "1", "2"));

        GuestProfileActivity boAgain = openProfile("2", "Bo");
        waitFor(() -> "1".equals(text(boAgain, R.id.tv_fan_count)));
        boAgain.findViewById(R.id.layout_fan_count).performClick();
        assertEquals("Ann", names(openNext(boAgain, FollowActivity.class)));
        HomeActivity me = openMeTab();
        waitFor(() -> "1".equals(text(me, R.id.tv_follow_count)));
        me.findViewById(R.id.layout_follow_count).performClick();
        assertEquals("Bo", names(openNext(me, FollowActivity.class)));

        bo.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> ("+" + bo.getString(R.string.add_follow_text)).equals(text(bo, R.id.tv_follow)));
        assertFalse(Store.has(server.store.follows, "1", "2"));
        me.findViewById(R.id.layout_follow_count).performClick();
        assertEquals("", names(openNext(me, FollowActivity.class)));
    }

    /** After a follow and after an unfollow, the Me tab shows the new Following count when it is shown again. */
    @Test
    public void theMeTabShowsTheFollowingCountOfAFollowAndAnUnfollowWhenShownAgain() throws Exception {
        signIn("ann@example.com", "ann-secret");
        HomeActivity home = openMeTab();
        waitFor(() -> "0".equals(text(home, R.id.tv_follow_count)));
        GuestProfileActivity bo = openProfile("2", "Bo");
        View homeTab = home.findViewById(com.dalrario.kwik.homepage.R.id.home_layout);
        for (String count : new String[] {"1", "0"}) {
            Pages.drag(homeTab, homeTab.getWidth() / 2f, homeTab.getHeight() / 2f, homeTab.getWidth() / 2f, homeTab.getHeight() / 2f);
            bo.findViewById(R.id.tv_follow).performClick();
            waitFor(() -> Store.has(server.store.follows, "1", "2") == count.equals("1"));
            settle();
            home.findViewById(com.dalrario.kwik.homepage.R.id.me_layout).performClick();
            waitFor(() -> count.equals(text(home, R.id.tv_follow_count)));
        }
    }

    /**
     * The Me tab's scan page asks for the camera as it opens (the system's dialog pauses it until
     * answered): refused, it says why it needs the camera; allowed, the camera's preview runs on it.
     */
    @Test
    public void theScanPageAsksForTheCameraAndOpensItOnceAllowed() throws Exception {
        signIn("ann@example.com", "ann-secret");
        HomeActivity home = openMeTab();
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        callbacks.removeIf(c -> c.getClass().getName().startsWith(KwaiOfficialCheckInitModule.class.getName() + "$"));
        for (int answer : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            home.findViewById(R.id.left_btn).performClick();
            ActivityController<QRCodeScanActivity> scan = Robolectric.buildActivity(QRCodeScanActivity.class,
                    shadowOf(home).getNextStartedActivity()).create().start().postCreate(null).resume().visible();
            settle();
            ShadowActivity.PermissionsRequest asked = shadowOf(scan.get()).getLastRequestedPermission();
            assertEquals(List.of(android.Manifest.permission.CAMERA), List.of(asked.requestedPermissions));
            scan.pause();
            if (answer == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            }
            scan.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {answer});
            scan.resume();
            settle();
            Camera camera = ((ZXingView) scan.get().findViewById(com.dalrario.kwik.login.R.id.zxingview)).getCamera();
            if (answer == PackageManager.PERMISSION_DENIED) {
                assertEquals("The camera is needed to scan the code", ShadowToast.getTextOfLatestToast());
                assertEquals(null, camera);
            } else {
                assertTrue(shadowOf(camera).isPreviewing());
            }
            scan.pause().stop().destroy();
        }
    }

    /** The list, laid out as the screen shows it. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /** Taps this row of a list the page shows. */
    public static void tapRow(RecyclerView list, int index) throws Exception {
        laidOut(list).getChildAt(index).performClick();
        settle();
    }

    /** Opens the profile's share panel and taps its target with this platform id. */
    public static void share(GuestProfileActivity page, int platformId) throws Exception {
        page.findViewById(R.id.right_btn_1).performClick();
        tapTarget(fragment(page, BottomShareDialog.class), platformId);
    }

    /** Taps the share panel's target with this platform id. */
    public static void tapTarget(BottomShareDialog panel, int platformId) throws Exception {
        for (RecyclerView row : new RecyclerView[] {panel.recyclerView, panel.secondRecyclerView}) {
            List<BottomShareDialog.ShareItem> items = ((BottomShareDialog.ShareAdapter) row.getAdapter()).items;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == platformId) {
                    row.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
                    row.layout(0, 0, 4000, row.getMeasuredHeight());
                    row.getChildAt(i).performClick();
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no share target " + platformId);
    }

    /** Copy link puts the server's short link of the profile on the clipboard; the link leads to the profile. */
    @Test
    public void copyLinkPutsTheServersShortLinkOnTheClipboard() throws Exception {
        signIn("ann@example.com", "ann-secret");
        GuestProfileActivity bo = openProfile("2", "Bo");

        share(bo, com.dalrario.kwik.share.R.id.platform_id_copylink);
        ClipboardManager clipboard = (ClipboardManager) bo.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> clipboard.hasPrimaryClip());

        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(server.url() + "/s/"));
        HttpURLConnection opened = (HttpURLConnection) new URL(link).openConnection();
        opened.setInstanceFollowRedirects(false);
        assertEquals(302, opened.getResponseCode());
        assertTrue(opened.getHeaderField("Location"), opened.getHeaderField("Location").contains("/user/2"));
    }

    /** SMS hands the SMS app a text with the user's name and the server's short link of the profile. */
    @Test
    public void smsCarriesTheUsersNameAndShortLink() throws Exception {
        signIn("ann@example.com", "ann-secret");
        GuestProfileActivity bo = openProfile("2", "Bo");

        share(bo, com.dalrario.kwik.share.R.id.platform_id_sms);
        waitFor(() -> shadowOf(bo).peekNextStartedActivity() != null);

        String text = shadowOf(bo).getNextStartedActivity().getStringExtra("sms_body");
        String code = server.store.shortLinks.keySet().iterator().next();
        assertEquals("Follow Bo: " + server.url() + "/s/" + code, text);
    }

    /**
     * A share target whose app is not on the device says so and hands nothing on; so does the next
     * one tapped once that message is gone.
     */
    @Test
    public void aShareTargetWhoseAppIsMissingSaysSoAndStartsNothing() throws Exception {
        GuestProfileActivity bo = openProfile("2", "Bo");
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        String notInstalled = bo.getString(com.dalrario.kwik.share.R.string.share_not_install);

        share(bo, com.dalrario.kwik.share.R.id.platform_id_whatsapp);
        waitFor(() -> toasts.size() == 1);
        assertEquals(notInstalled, toastText(toasts.get(0)));
        waitFor(() -> ToastUtil.getCurrentToast() == null);
        share(bo, com.dalrario.kwik.share.R.id.platform_id_facebook);
        waitFor(() -> toasts.size() == 2);
        assertEquals(notInstalled, toastText(toasts.get(1)));
        assertEquals(null, shadowOf(bo).getNextStartedActivity());
    }

    private static String toastText(Toast toast) {
        return ((TextView) toast.getView().findViewById(com.dalrario.kwik.design.R.id.message)).getText().toString();
    }

    /** The avatar taken with the camera in the editor, cropped and uploaded, is the one the server keeps. */
    @Test
    public void aNewAvatarFromTheCameraIsKeptByTheServer() throws Exception {
        signIn("ann@example.com", "ann-secret");
        String before = server.store.user("1").avatar;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class,
                UserInfoEditActivity.createIntent(false)).create().start().postCreate(null).visible().get();
        editor.findViewById(R.id.change_avatar_tv).performClick();
        tapRow(fragment(editor, BottomMenuDialog.class).recyclerView, 1);

        // the camera app takes the picture into the file it was handed
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(960, 960, BufferedImage.TYPE_INT_RGB), "jpeg",
                new File(AppDirs.getFilesDir2(), output.getLastPathSegment()));
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        ImageCropActivity cropPage = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).create().start().get();
        cropPage.findViewById(R.id.confirm).performClick();
        waitFor(cropPage::isFinishing);
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropPage).getResultCode(), shadowOf(cropPage).getResultIntent());
        waitFor(() -> !java.util.Objects.equals(before, server.store.user("1").avatar));

        String kept = server.url() + "/files/" + server.store.user("1").avatar;
        waitFor(() -> kept.equals(UserPropertiesKt.getAvatarUrl(Me.getInstance())));
    }

    /**
     * Ann deletes her own post, opened from her Me tab, with its share panel's Delete once she says
     * OK: the server no longer holds it and her Me tab lists no post. Bo's post can't be deleted
     * through the same call.
     */
    @Test
    public void aUserDeletesTheirOwnPostButNoOneElses() throws Exception {
        signIn("ann@example.com", "ann-secret");
        HomeActivity home = openMeTab();
        ProfileFeedFragment posts = fragment(home, ProfileFeedFragment.class);
        waitFor(() -> posts.getAdapter2().getItemCount() == 1);
        tapRow(posts.getRecyclerView(), 0);
        PhotoDetailActivity detail = openNext(home, PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        pages.getLayoutManager().findViewByPosition(pages.getCurrentItem())
                .findViewById(com.dalrario.kwik.detail.R.id.share_view).performClick();
        tapTarget(fragment(detail, BottomShareDialog.class), com.dalrario.kwik.share.R.id.platform_id_delete);
        ThemedDialogFragment ask = fragment(detail, ThemedDialogFragment.class);
        assertEquals("Delete this post? Saved copies stay on your phone.", ask.messageView.getText().toString());
        ask.positiveButton.performClick();
        waitFor(() -> server.store.posts.size() == 3);
        assertFalse(server.store.posts.stream().anyMatch(post -> post.userId.equals("1")));
        waitFor(() -> posts.getAdapter2().getItemCount() == 0);

        Object[] answer = new Object[1];
        NetworkServices.getApiService().deletePhoto("2", server.store.posts.get(0).id)
                .subscribe(reply -> answer[0] = reply, error -> answer[0] = error);
        waitFor(() -> answer[0] != null);
        assertEquals(1004, ((KwaiException) answer[0]).getErrorCode());
        assertEquals(3, server.store.posts.size());
    }

    /** With contacts on the phone, the contacts page lists the users whose number is among them. */
    @Test
    public void theContactsPageListsTheUsersAmongThePhonesContacts() throws Exception {
        server.store.user("2").mobileCountryCode = "+1";
        server.store.user("2").mobile = "5550100";
        signIn("ann@example.com", "ann-secret");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        MatrixCursor phoneBook = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
        phoneBook.addRow(new Object[] {"Bo from the bakery", "+1 555-0100"});
        phoneBook.addRow(new Object[] {"Cy", "+1 555-0199"});
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return phoneBook; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        Intent link = ModuleManager.getModule(ShareIntentFactory.class).createVideoIntent(app, Uri.parse("ks://contactslist"), false);
        UriRouterActivity router = Robolectric.buildActivity(UriRouterActivity.class, link).create().get();
        ContactsActivity page = openNext(router, ContactsActivity.class);
        ContactsListFragment contacts = (ContactsListFragment) page.getFragment();

        // the page's own refresh waits for its window (a resumed page); its load is what it starts
        contacts.showRefreshing();
        waitFor(() -> contacts.getAdapter2().getItemCount() == 1);

        assertEquals("Bo", contacts.getAdapter2().getItem(0).name);
        View row = laidOut(contacts.getRecyclerView()).findViewById(R.id.name);
        assertEquals("Bo", ((TextView) row).getText().toString());
    }
}
