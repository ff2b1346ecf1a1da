package app.core.im.upload.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.core.im.task.Message2;
import conversation.model.ErrorResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageSendTest {
    @Before
    public void logIn() {
        KwaiSignalManager.getInstance().init(RuntimeEnvironment.getApplication(), new IMClientAppInfo.Builder().build(), true);
        KwaiSignalManager.getInstance().login("42", "token", "device", false, null);
    }

    @After
    public void logOff() {
        KwaiSignalManager.getInstance().logoff();
    }

    private static ErrorResult send(String target) {
        Message2 message = new Message2(0, target);
        message.setSender("42");
        return MessageClient.of(null).sendMessageWithObserver(message, true, null);
    }

    @Test
    public void sentMessagesTakeTheNextSequenceOfTheirConversation() {
        ErrorResult first = send("7");
        ErrorResult second = send("7");
        ErrorResult other = send("8");

        assertEquals(0, first.getCode());
        assertEquals(1, first.getStats().updated);
        assertEquals(2, second.getStats().updated);
        assertEquals(1, other.getStats().updated);
    }

    @Test
    public void sendingWithoutLoginFails() {
        KwaiSignalManager.getInstance().logoff();

        ErrorResult result = send("7");

        assertNotEquals(0, result.getCode());
        assertNull(result.getStats());
    }
}
