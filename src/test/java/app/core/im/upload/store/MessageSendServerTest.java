package app.core.im.upload.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.main.plugin.api.login.LoginModule;
import com.app.main.plugin.api.profile.ProfileModule;
import com.dalrario.kwik.notice.NoticeActivity;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.msg.TextMsg;
import com.xyz.library.inject.module.ModuleManager;

import app.core.im.Conversation;
import app.core.im.ConversationCallback;
import app.core.im.IMSDK;
import app.core.im.task.Message2;
import app.core.im.upload.ImSubBizManager;
import app.message.link.MessageErrorHelper;
import app.message.link.MessageListUtil;
import conversation.model.ErrorResult;
import server.Pages;
import server.Server;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MessageSendServerTest {
    private static Server server;

    /** Each test starts from the seed. */
    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void logOff() {
        KwaiSignalManager.getInstance().logoff();
    }

    /** The link signed in as Ann (user 1) with a token the server handed out. */
    private static void logIn() {
        String token;
        synchronized (server.store) {
            token = server.store.signIn(server.store.user("1"));
        }
        KwaiSignalManager.getInstance().login("1", token, "device", false, null);
    }

    private static ErrorResult send(String target) {
        Message2 message = new Message2(0, target);
        message.setSender("1");
        return MessageClient.of(null).sendMessageWithObserver(message, true, null);
    }

    @Test
    public void sentMessagesTakeTheNextSequenceOfTheirConversation() {
        logIn();
        ErrorResult first = send("2");
        ErrorResult second = send("2");

        assertEquals(0, first.getCode());
        assertEquals(1, first.getStats().updated);
        assertEquals(2, second.getStats().updated);
        // a user the server does not know gets nothing
        ErrorResult unknown = send("99");
        assertEquals(1004, unknown.getCode());
        assertNull(unknown.getStats());
    }

    /**
     * Bo's setting refuses Ann's message (24100, with the reason the app reads) until she is one
     * he follows, or a friend; a block refuses it either way.
     */
    @Test
    public void theReceiversSettingAndABlockRefuseASend() {
        logIn();
        synchronized (server.store) {
            server.store.user("2").options.put("message_privacy", "1");
        }
        assertRefused(8002, send("2"));
        synchronized (server.store) {
            server.store.mark(server.store.follows, "2", "1", true);
        }
        assertEquals(0, send("2").getCode());
        synchronized (server.store) {
            server.store.user("2").options.put("message_privacy", "2");
        }
        assertRefused(8003, send("2"));
        synchronized (server.store) {
            server.store.mark(server.store.follows, "1", "2", true);
        }
        assertEquals(0, send("2").getCode());
        synchronized (server.store) {
            server.store.mark(server.store.blocks, "2", "1", true);
        }
        assertRefused(8001, send("2"));
    }

    /**
     * A text that a block refuses, sent as the chat sends it (IMSDK, as MessageSendHelper does), and
     * its row read back from the store as the chat reads its rows: the failure names that row, so the
     * chat finds it (MessageEventPresenter) to show the refusal on it, whenever its other updates
     * were drawn.
     */
    @Test
    public void aRefusedTextIsReadBackAsTheMessageItsFailureNames() {
        logIn();
        synchronized (server.store) {
            server.store.mark(server.store.blocks, "2", "1", true);
        }
        AtomicReference<Message2> failed = new AtomicReference<>();
        IMSDK.getDefaultInstance().sendMessage(new TextMsg(0, "2", "Hello Bo"), new ConversationCallback() {
            @Override
            public void onSuccess(Message2 message) {
            }

            @Override
            public void onFailure(Message2 message, int errorCode, String errorMessage) {
                failed.set(message);
            }
        });
        Pages.waitFor(() -> failed.get() != null);
        List<Message2> rows = ImSubBizManager.getDefault()
                .loadHistory(new Conversation(0, "2"), -1, 10, false, Collections.singletonList(-1)).second;
        assertNotEquals(-1, MessageListUtil.indexOfMessage(rows, failed.get()));
    }

    private static void assertRefused(int reason, ErrorResult result) {
        assertEquals(24100, result.getCode());
        assertEquals(reason, new MessageErrorHelper().parseErrorCode(new String(result.getPayload())));
    }

    /**
     * Bo signs in (the app's first IM sign-in) with Ann's text waiting: the link is available at its
     * first poll, and the app's IM sign-in is held back here a second past that (a slow device). The
     * messages list shows Ann's text all the same.
     */
    @Test
    public void aTextWaitingAtSignInIsListed() throws Exception {
        logIn();
        TextMsg hello = new TextMsg(0, "2", "Hello Bo");
        hello.setSender("1");
        assertEquals(0, MessageClient.of(null).sendMessageWithObserver(hello, true, null).getCode());
        KwaiSignalManager.getInstance().logoff();
        CountDownLatch available = new CountDownLatch(1);
        PrintStream log = ShadowLog.stream;
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                if (line.contains("onSendAvailable changed: true")) {
                    available.countDown();
                } else if (line.contains("login on subBiz") && KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
                    try {
                        available.await(5, TimeUnit.SECONDS);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        };
        Pages.signIn("bo@example.com", "bo-secret");
        Activity notices = Robolectric.buildActivity(NoticeActivity.class,
                ModuleManager.getModule(ProfileModule.class).intentNotice(RuntimeEnvironment.getApplication()))
                .create().start().postCreate(null).visible().get();
        Pages.waitFor(() -> Pages.shows(notices.getWindow().getDecorView(), "Hello Bo"));
        ShadowLog.stream = log;
        // the other tests here start signed out
        ModuleManager.getModule(LoginModule.class).logout();
        Pages.waitFor(() -> !KwaiSignalManager.getInstance().getClientUserInfo().isLogin());

        assertTrue(Pages.shows(notices.getWindow().getDecorView(), "Hello Bo"));
    }

    @Test
    public void sendingWithoutLoginFails() {
        ErrorResult result = send("2");

        assertNotEquals(0, result.getCode());
        assertNull(result.getStats());
    }
}
