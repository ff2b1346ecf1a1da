package com.dalrario.kwik.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.edit.UserInfoEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.profile.feed.ProfileFeedFragment;
import g.m.d.f1.i.login.EmailLoginRequest;
import server.Server;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileServerTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // frames come as the looper's clock moves on, so the pages' endless animations let it rest
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        Me.getInstance().logout();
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
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch)
                .create().start().postCreate(null).visible().get();
        home.findViewById(com.dalrario.kwik.homepage.R.id.me_layout).performClick();
        waitFor(() -> home.findViewById(R.id.tv_name) != null);
        return home;
    }

    /** Opens the page that this one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from, Class<T> page) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(page, next).create().start().postCreate(null).visible().get();
        settle();
        return opened;
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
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
    static <T extends Fragment> T fragment(FragmentActivity page, Class<T> type) throws InterruptedException {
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

    /** The Me tab's edit button opens the editor; the new name and introduction are kept by the server. */
    @Test
    public void editingTheProfileKeepsTheNewNameAndIntroductionOnTheServer() throws Exception {
        signIn("ann@example.com", "ann-secret");
        HomeActivity home = openMeTab();
        home.findViewById(R.id.tv_edit_profile).performClick();
        UserInfoEditActivity editor = openNext(home, UserInfoEditActivity.class);

        ((EditText) editor.findViewById(R.id.nickname)).setText("Annie");
        ((EditText) editor.findViewById(R.id.intro_text)).setText("Rows on the river");
        editor.findViewById(R.id.right_btn).performClick();
        waitFor(() -> "Rows on the river".equals(server.store.user("1").text));

        assertEquals("Annie", server.store.user("1").name);
        assertEquals("Annie", Me.getInstance().getName());
    }
}
