package com.dalrario.kwik.message.detail;

import static com.dalrario.kwik.message.detail.ChatServerTest.conversations;
import static com.dalrario.kwik.message.detail.ChatServerTest.openChat;
import static com.dalrario.kwik.message.detail.ChatServerTest.row;
import static com.dalrario.kwik.message.detail.ChatServerTest.send;
import static com.dalrario.kwik.message.detail.ChatServerTest.signIn;
import static com.dalrario.kwik.message.detail.ChatServerTest.signOut;
import static com.dalrario.kwik.message.detail.ChatServerTest.texts;
import static com.dalrario.kwik.message.detail.ChatServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.main.plugin.api.profile.ProfileModule;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.notice.NoticeActivity;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.list.adapter.HeaderFooterAdapter;
import server.Server;
import server.TestServer;

/**
 * The messages page follows a chat its user reads and answers; in a JVM of its own (a class of its own):
 * the IM statics of ChatServerTest's earlier tests on the same conversation kept its unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesListServerTest {
    private static Server server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    /**
     * B reads A's two texts from the messages page and closes the chat: the row's unread count goes;
     * B answers and closes the chat: the row shows the answer, still one row for the conversation.
     */
    @Test
    public void theMessagesListFollowsAChatReadAndAnswered() throws Exception {
        signIn("ann@example.com", "ann-secret");
        MessageDetailActivity chat = openChat("2");
        send(chat, "Hello Bo");
        // taps on send closer together than half a second count as one
        long next = SystemClock.elapsedRealtime() + 500;
        waitFor(() -> SystemClock.elapsedRealtime() > next);
        send(chat, "Soup tonight?");
        waitFor(() -> server.store.messages.size() == 2);
        signOut();
        signIn("bo@example.com", "bo-secret");
        waitFor(() -> "Soup tonight?".equals(conversations().get("1")));
        Activity notices = Robolectric.buildActivity(NoticeActivity.class,
                ModuleManager.getModule(ProfileModule.class).intentNotice(RuntimeEnvironment.getApplication()))
                .create().start().postCreate(null).visible().get();
        waitFor(() -> "2".equals(row(notices, R.id.conversation_unread)));

        RecyclerView list = notices.findViewById(R.id.recycler_view);
        for (String answer : new String[] {null, "Yes, at six"}) {
            list.getChildAt(0).performClick();
            ActivityController<MessageDetailActivity> bChat = Robolectric.buildActivity(MessageDetailActivity.class,
                    shadowOf(notices).getNextStartedActivity()).create().start().postCreate(null).visible();
            waitFor(() -> texts(bChat.get()).size() == 2);
            if (answer != null) {
                send(bChat.get(), answer);
                waitFor(() -> texts(bChat.get()).size() == 3);
            }
            bChat.pause().stop().destroy();
            waitFor(() -> list.getChildAt(0).findViewById(R.id.conversation_unread).getVisibility() == View.GONE
                    && (answer == null || answer.equals(row(notices, R.id.conversation_text))));
            assertEquals(answer == null ? "Soup tonight?" : answer, row(notices, R.id.conversation_text));
            assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.conversation_unread).getVisibility());
            assertEquals(1, ((HeaderFooterAdapter) list.getAdapter()).getWrappedAdapter().getItemCount());
        }
    }
}
