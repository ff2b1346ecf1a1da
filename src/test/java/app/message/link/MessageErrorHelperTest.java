/*
 * Covers the text MessageErrorHelper gives a failed chat message. errorOf builds a fresh message,
 * stores the send status and the optional server error JSON through putError, and reads the text
 * back with getErrorMessage, so each assertion is one store-and-read round trip.
 */
package app.message.link;

import static org.junit.Assert.assertEquals;

import com.dalrario.kwik.message.R;

import app.core.im.task.Message2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text a failed chat message shows under its bubble, from the send status and the server's error. */
@RunWith(RobolectricTestRunner.class)
public class MessageErrorHelperTest {
    private final MessageErrorHelper helper = new MessageErrorHelper();

    private String errorOf(int sendStatus, String errorJson) {
        Message2 message = new Message2(0, "7");
        message.setSender("42");
        helper.putError(message, errorJson, sendStatus);
        return helper.getErrorMessage(message);
    }

    @Test
    public void limitErrorsNameTheRuleFromTheServersCode() {
        // Under status 24100 the JSON's result code picks the text: 8002 and 8001 give two
        // different limit strings, and an unknown code such as 9999 gives an empty string rather
        // than null.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_limit_followed),
                errorOf(24100, "{\"result\":8002,\"error_msg\":\"limited\"}"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_limit_blocked),
                errorOf(24100, "{\"result\":8001}"));
        assertEquals("", errorOf(24100, "{\"result\":9999}"));
    }

    @Test
    public void otherStatusesGiveTheirOwnTextOrNone() {
        // Status 24201 yields its text with a null error JSON, and status 500 yields an empty
        // string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.need_follow_or_response),
                errorOf(24201, null));
        assertEquals("", errorOf(500, null));
    }
}
