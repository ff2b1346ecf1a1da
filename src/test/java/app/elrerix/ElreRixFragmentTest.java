/*
 * Drives the face magic panel against a local HTTP server, which the test settings name as the API
 * server. The server fails the first groups request with an error message and answers later ones
 * with two groups. It returns the same three materials for any group, and other paths get a bare
 * success. The test shows the panel, reads the refusal, taps retry, then checks the tab titles,
 * the selected tab and the order of the magics in the opened group. tearDown removes the setting,
 * clears ElreRixCache and stops the server.
 */
package app.elrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.elrerix.R;
import com.dalrario.kwik.settings.about.AboutUsActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.TestConfig;
import app.elrerix.list.ElreRixGroupFragment;
import com.dalrario.kwik.model.ElreRix;
import elrerix.tab.ElreRixTabFragment;

@RunWith(RobolectricTestRunner.class)
public class ElreRixFragmentTest {

    private HttpServer server;
    /**
     * Counts groups requests across the server's handler threads, so only the first one fails.
     */
    private final AtomicInteger groupRequests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = "{\"result\":1}";
            if (exchange.getRequestURI().getPath().endsWith("/kam/magicface/groups")) {
                body = groupRequests.incrementAndGet() == 1
                        ? "{\"result\":500,\"error_msg\":\"Effects are resting\"}"
                        : "{\"result\":1,\"groups\":[{\"id\":\"g1\",\"name\":\"Hot\"},{\"id\":\"g2\",\"name\":\"New\"}]}";
            } else if (exchange.getRequestURI().getPath().endsWith("/kam/magicface/getGroup")) {
                // a plain magic, a timed one and a theme one
                body = "{\"result\":1,\"materials\":[{\"id\":\"m1\",\"type\":0},"
                        + "{\"id\":\"timed\",\"type\":0,\"duration\":5000},{\"id\":\"m2\",\"type\":1}]}";
            }
            // The length sent is the byte count of the UTF-8 body, not its character count.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // the test settings' API server, which every API request goes to
        TestConfig.prefs.edit().putString("api_server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    @After
    public void tearDown() {
        TestConfig.prefs.edit().remove("api_server").commit();
        // Clears what this test loaded, so a later test requests it again.
        ElreRixCache.clearCache();
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 25 ms, about 5 s. The sleep lets server and network threads
        // work, and the idle runs what they post to the main looper. On timeout it returns
        // quietly, leaving the assertion that follows to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void thePanelShowsTheServersRefusalThenOnRetryTheGroupsOpeningTheLastUsedOnesMagics() throws Exception {
        // resumed, a page is closed by the official-build check of the app start; shown, it lays
        // out the panel's pager, which makes its pages then
        AboutUsActivity camera = Robolectric.buildActivity(AboutUsActivity.class).create().start().visible().get();

        // as the camera's shoot bar opens the face magic panel, on the group used last
        ElreRixFragment panel = new ElreRixFragment.Builder().title("g2").allowScroll(true).build();
        panel.showInContainer(camera.getSupportFragmentManager(), android.R.id.content);
        // Gives the panel 100 ms of main-looper time, so its view and child tab fragment exist
        // before the lookup below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ElreRixTabFragment tabs = (ElreRixTabFragment) panel.getChildFragmentManager().findFragmentById(R.id.layout_root);

        // The retry button appears only after the first groups request has failed.
        waitFor(() -> panel.getView().findViewById(R.id.retry_btn) != null);
        TextView description = panel.getView().findViewById(R.id.description);
        // The server's error_msg is shown unchanged.
        assertEquals("Effects are resting", description.getText().toString());

        panel.getView().findViewById(R.id.retry_btn).performClick();
        // Retry makes the second groups request, which succeeds and fills the tab strip.
        waitFor(() -> tabs.tabStrip.tabsContainer.getChildCount() > 0);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.tabStrip.tabsContainer.getChildCount(); i++) {
            titles.add(((TextView) tabs.tabStrip.tabsContainer.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Hot", "New"), titles);
        // Index 1 is g2, the id passed to the builder's title, rather than the first tab.
        assertEquals(1, tabs.viewPager.getCurrentItem());
        // Once the groups are shown, the retry view is removed.
        assertNull(panel.getView().findViewById(R.id.retry_btn));

        // with clips already shot, timed magics are left out; theme magics come first, apart
        waitFor(() -> tabs.getCurrentFragment() != null);
        ElreRixGroupFragment group = (ElreRixGroupFragment) tabs.getCurrentFragment();
        List<String> shown = new ArrayList<>();
        waitFor(() -> !group.getOriginAdapter().items.isEmpty());
        for (ElreRix magic : group.getOriginAdapter().items) {
            // A type 2 item is written as a bar. The expected order is the type 1 magic m2, then a
            // type 2 item, then m1, and the timed magic with a duration is absent.
            shown.add(magic.getType() == 2 ? "|" : magic.getId());
        }
        assertEquals(List.of("m2", "|", "m1"), shown);
    }
}
