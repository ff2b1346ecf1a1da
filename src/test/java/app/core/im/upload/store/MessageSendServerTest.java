package app.core.im.upload.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.core.im.task.Message2;
import conversation.model.ErrorResult;
import server.Server;
import server.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSendServerTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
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

    @Test
    public void sendingWithoutLoginFails() {
        ErrorResult result = send("2");

        assertNotEquals(0, result.getCode());
        assertNull(result.getStats());
    }
}
