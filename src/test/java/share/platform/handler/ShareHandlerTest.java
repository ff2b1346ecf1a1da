/*
 * Drives the WhatsApp share target against a bare host activity and follows its result back. The
 * share is sent as an activity-for-result intent, and Robolectric's shadow hands a result to the
 * host. The callback records what it was told in a list that each test compares.
 */
package share.platform.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.page.ThemedPageActivity;
import app.share.platform2.WhatsAppTarget;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

    /**
     * An empty concrete subclass, so Robolectric has a ThemedPageActivity it can build.
     */
    public static class HostActivity extends ThemedPageActivity {
    }

    private HostActivity host;
    /**
     * JUnit makes a new instance per test, so this list starts empty in each and holds the
     * callbacks in the order they fired.
     */
    private final List<String> events = new ArrayList<>();

    private final ShareHandler.ShareCallback callback = new ShareHandler.ShareCallback() {
        @Override
        public void onSuccess(ShareHandler handler, Map<String, Object> data) {
            events.add("success");
        }

        @Override
        public void onCancel(ShareHandler handler, Map<String, Object> data) {
            events.add("cancel");
        }

        @Override
        public void onError(Throwable throwable, Map<String, Object> data) {
            events.add("error");
        }
    };

    @Before
    public void setUp() {
        // attached, not created: the share needs no window, only the result routing
        host = Robolectric.buildActivity(HostActivity.class).get();
    }

    @Test
    public void linkGoesToWhatsAppAsTextAndItsResultReachesTheCallback() {
        WhatsAppTarget target = new WhatsAppTarget(host);
        // not installed on this device, as configure found
        assertFalse(target.isInstalled());

        target.dispatchShare(3, new ShareHandler.SharePayload().setText("look https://a.b/c"), callback);

        // The target starts its intent for a result from the host, so it is read from that queue
        // rather than from the plain started activities.
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals("text/plain", sent.intent.getType());
        assertEquals("look https://a.b/c", sent.intent.getStringExtra(Intent.EXTRA_TEXT));

        // Handing RESULT_OK back through the host is what reaches the callback: exactly one
        // success, with no cancel or error.
        shadowOf(host).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("success"), events);
    }

    @Test
    public void aShareTheUserBacksOutOfIsReportedAsCancelled() {
        new WhatsAppTarget(host).dispatchShare(3, new ShareHandler.SharePayload().setText("t"), callback);
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();

        // RESULT_CANCELED maps to onCancel alone.
        shadowOf(host).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("cancel"), events);
    }
}
