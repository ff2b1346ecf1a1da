package com.dalrario.kwik.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;
import com.dalrario.kwik.useroperator.name.AuthenticationNameView;
import com.kwai.xyz.notice.R;
import com.kwai.xyz.notice.follower.NoticeFollowersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import g.m.d.f1.i.login.EmailLoginRequest;
import server.Server;
import server.Store;
import server.TestServer;

/**
 * A follows B: B's follow notices list A, and B, whose home page opens, gets it as a push whose
 * tap opens the notices page. (The follow itself is set up on the server: its relation call is
 * the profile's.)
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeServerTest {
    static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void aFollowShowsInTheNoticesAndArrivesAsAPush() throws Exception {
        // Ann follows Bo: the server keeps the follow and leaves Bo a notice of it
        Store store = server.store;
        store.mark(store.follows, "1", "2", true);
        Store.Notice follow = new Store.Notice();
        follow.id = store.newId();
        follow.userId = "2";
        follow.fromId = "1";
        follow.kind = "follow";
        follow.targetId = "1";
        follow.time = store.now();
        store.notices.add(follow);

        // B signs in and opens the app (its home page is created: resumed, the official-build check
        // would close it); ten seconds later the app pulls its pushes
        signIn("bo@example.com", "bo-secret");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> push(manager) != null);
        Notification push = push(manager);
        assertEquals("started following you", String.valueOf(push.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // its tap opens the notices page, whose follower list holds A
        Activity router = Robolectric.buildActivity(UriRouterActivity.class, shadowOf(push.contentIntent).getSavedIntent())
                .create().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), opened.getComponent().getClassName());
        Activity notices = Robolectric.buildActivity(NoticeActivity.class, opened).create().start().postCreate(null).visible().get();
        notices.findViewById(R.id.notice_followers_entry).performClick();
        Activity followers = Robolectric.buildActivity(NoticeFollowersActivity.class, shadowOf(notices).getNextStartedActivity())
                .create().start().postCreate(null).visible().get();
        RecyclerView rows = followers.findViewById(com.dalrario.kwik.app.R.id.recycler_view);
        waitFor(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertEquals("Ann", ((AuthenticationNameView) row.findViewById(R.id.item_name)).mTextView.getText().toString());
        assertEquals("started following you", ((TextView) row.findViewById(R.id.item_dest)).getText().toString());
    }

    /** The push from Ann (other notifications, such as the leak watcher's, may be shown too). */
    static Notification push(NotificationManager manager) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Ann".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    static void signIn(String email, String password) {
        AtomicReference<Object> signIn = new AtomicReference<>();
        EmailLoginRequest.emailLogin(email, password).subscribe(signIn::set, signIn::set);
        waitFor(() -> signIn.get() != null);
    }

    interface Check {
        boolean ok();
    }

    static void waitFor(Check check) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!check.ok() && System.currentTimeMillis() < deadline) {
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
