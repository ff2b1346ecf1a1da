package com.dalrario.kwik.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.main.plugin.api.login.LoginModule;
import com.dalrario.kwik.comment.api.CommentServiceKt;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.notice.official.OfficialActivity;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.xyz.notice.R;
import com.kwai.xyz.notice.comment.NoticeCommentActivity;
import com.xyz.library.inject.module.ModuleManager;

import app.push.config.PushConfigManager;
import app.upload.task.UploadRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import g.m.d.f1.i.login.EmailLoginRequest;
import server.Server;
import server.TestServer;

/**
 * A comments on B's post: B, whose home page opens, gets it as a push whose tap opens the notices
 * page, and B's comment notices list it with its picture (the page's system notices list the seed's).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeServerTest {
    static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void aCommentShowsInTheNoticesAndArrivesAsAPush() throws Exception {
        // Ann comments with a picture on Bo's post through the app's upload and comment calls; the
        // server leaves Bo a notice
        signIn("ann@example.com", "ann-secret");
        String soup = server.store.posts.get(1).id;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<kotlin.Pair<String, String>> uploaded = new AtomicReference<>();
        UploadRepository.INSTANCE.uploadAndGetTokens(picture.getPath()).subscribe(uploaded::set);
        waitFor(() -> uploaded.get() != null);
        CommentServiceKt.getCommentApi().addComment(soup, "How long did it cook?", null, null, "2", null,
                uploaded.get().getFirst(), uploaded.get().getSecond()).blockingFirst();
        signOut();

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
        assertEquals("How long did it cook?", String.valueOf(push.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // the push library took its limits from the server at its start (config.json's "push")
        assertEquals(20, PushConfigManager.INSTANCE.getMaxTotalCount());
        assertEquals(60_000, PushConfigManager.INSTANCE.getMinPushIntervalMillis());

        // its tap opens the notices page, whose comment list holds Ann's comment
        Activity router = Robolectric.buildActivity(UriRouterActivity.class, shadowOf(push.contentIntent).getSavedIntent())
                .create().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), opened.getComponent().getClassName());
        Activity notices = Robolectric.buildActivity(NoticeActivity.class, opened).create().start().postCreate(null).visible().get();
        notices.findViewById(R.id.notice_comments_entry).performClick();
        Activity comments = Robolectric.buildActivity(NoticeCommentActivity.class, shadowOf(notices).getNextStartedActivity())
                .create().start().postCreate(null).visible().get();
        RecyclerView rows = comments.findViewById(com.dalrario.kwik.app.R.id.recycler_view);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("How long did it cook?", ((TextView) rows.getChildAt(0).findViewById(R.id.item_dest)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.item_comment_cover).getVisibility());

        // its System notifications list the seed's two system notices, newest first
        notices.findViewById(R.id.notice_official_entry).performClick();
        Activity official = Robolectric.buildActivity(OfficialActivity.class, shadowOf(notices).getNextStartedActivity())
                .create().start().postCreate(null).visible().get();
        RecyclerView messages = official.findViewById(com.dalrario.kwik.app.R.id.recycler_view);
        waitFor(() -> messages.getChildCount() > 1);
        assertEquals("New filters", ((TextView) messages.getChildAt(0).findViewById(R.id.official_message_title)).getText().toString());
        assertEquals("Welcome", ((TextView) messages.getChildAt(1).findViewById(R.id.official_message_title)).getText().toString());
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

    /** The app's sign-out (the settings page's), once the IM link is off too. */
    static void signOut() {
        ModuleManager.getModule(LoginModule.class).logout();
        waitFor(() -> !KwaiSignalManager.getInstance().getClientUserInfo().isLogin());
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
