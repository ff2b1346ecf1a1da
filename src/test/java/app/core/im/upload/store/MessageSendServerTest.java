package app.core.im.upload.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.core.im.task.Message2;
import app.message.link.MessageErrorHelper;
import conversation.model.ErrorResult;
import server.Server;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private static void assertRefused(int reason, ErrorResult result) {
        assertEquals(24100, result.getCode());
        assertEquals(reason, new MessageErrorHelper().parseErrorCode(new String(result.getPayload())));
    }

    @Test
    public void sendingWithoutLoginFails() {
        ErrorResult result = send("2");

        assertNotEquals(0, result.getCode());
        assertNull(result.getStats());
    }
}
