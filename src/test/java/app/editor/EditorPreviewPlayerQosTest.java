/*
 * Checks the QoS report that an editor preview player sends when it is released. An EventLogger
 * built as a dynamic proxy is registered with ImSdkManager and keeps each CustomProtoEvent passed
 * to logCustomProtoEvent. tearDown registers null again, so later tests log into no recorder. The
 * recorded payload is decoded as a VpStatEvent, and its session id and content package are checked
 * against the project id and QoS context set before release.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.custom.nano.VpStatEventProto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.editor.qos.QosContext;
import app.event2.CustomProtoEvent;
import app.event2.EventLogger;
import sdk.core.ImSdkManager;

@RunWith(RobolectricTestRunner.class)
public class EditorPreviewPlayerQosTest {
    private final List<CustomProtoEvent> events = new ArrayList<>();

    private void recordEvents() {
        EventLogger logger = (EventLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {EventLogger.class}, (proxy, method, args) -> {
                    if (method.getName().equals("logCustomProtoEvent")) {
                        events.add((CustomProtoEvent) args[0]);
                    }
                    return null;
                });
        ImSdkManager.getInstance().register(logger);
    }

    @After
    public void tearDown() {
        ImSdkManager.getInstance().register(null);
    }

    @Test
    public void aReleasedPlayerReportsItsQosOnceUnderItsProject() throws Exception {
        recordEvents();
        EditorPreviewPlayer player = new EditorPreviewPlayer(RuntimeEnvironment.getApplication());
        QosContext context = new QosContext();
        context.pageName = "edit";
        context.extraParams = new HashMap<>();
        context.extraParams.put("source", "record");
        // Ties the player to project-1. That id comes back as the report's sessionId, and the page
        // and extra params appear in its content package.
        player.setQosContext("project-1", context);

        player.release();
        // The second release must not send a second report.
        player.release();

        assertEquals(1, events.size());
        assertEquals("vp_stat_event", events.get(0).getType());
        VpStatEventProto.VpStatEvent stat =
                MessageNano.mergeFrom(new VpStatEventProto.VpStatEvent(), events.get(0).getPayload());
        assertEquals("project-1", stat.sessionId);
        assertTrue(stat.contentPackage, stat.contentPackage.contains("\"type\":7"));
        assertTrue(stat.contentPackage, stat.contentPackage.contains("\"page\":\"edit\""));
        assertTrue(stat.contentPackage, stat.contentPackage.contains("\"source\":\"record\""));
    }

    @Test
    public void aPlayerWithoutAProjectReportsNothing() {
        recordEvents();
        // Without setQosContext the player has no project, and releasing it logs nothing.
        new EditorPreviewPlayer(RuntimeEnvironment.getApplication()).release();
        assertTrue(events.isEmpty());
    }
}
