/*
 * Checks that a sticker panel built with a filter on sticker type 3000 leaves stickers of that
 * type out of its stickers tab. A local HTTP server on a free port answers the sticker resource
 * path with three stickers, the middle one of type 3000, and every other path with a bare success
 * JSON. setUp points the test settings' API server at this server; tearDown removes the setting
 * and stops the server. The test attaches the panel to a shown page, finds the current page of its
 * sticker tab, and polls that page's adapter until it holds items.
 */
package app.sticker.icon.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrario.kwik.settings.about.AboutUsActivity;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.TestConfig;
import app.event.EventBus;
import app.sticker.icon.IconStickerFragment;
import sticker.tab.StickerTabFragment;

@RunWith(RobolectricTestRunner.class)
public class StickerSearchFragmentTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the handler and the API server setting both
        // read it back with getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = "{\"result\":1}";
            if (exchange.getRequestURI().getPath().endsWith("/kam/resource/sticker")) {
                // Each sticker's image URL points back at this server, whose root context answers
                // it with the bare success JSON too.
                String image = "\"image\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/s.png\"";
                // Three stickers in this order: smile and heart of type 1, with red-stamp of type
                // 3000 between them.
                body = "{\"result\":1,\"pcursor\":\"no_more\",\"stickers\":[{\"id\":\"smile\",\"type\":1," + image
                        + "},{\"id\":\"red-stamp\",\"type\":3000," + image + "},{\"id\":\"heart\",\"type\":1," + image + "}]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte length is sent as the content length, so the whole array must be
            // written before the stream closes.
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
        server.stop(0);
    }

    @Test
    public void theStickersTabOfACommentsEditorLeavesOutTheRedStamps() throws Exception {
        // resumed, a page is closed by the official-build check of the app start; shown, it lays
        // out the panel's pager, which makes its pages then
        AboutUsActivity editor = Robolectric.buildActivity(AboutUsActivity.class).create().start().visible().get();
        // as the video editor opens the panel for a comment's video: red stamps (type 3000) filtered
        IconStickerFragment panel = new IconStickerFragment.IconStickerFragmentBuilder()
                .setFilterIds(new int[] {3000})
                .setDataSource(new EventBus<>())
                .setDefaultKeyword("EDIT")
                .build();
        panel.attachToActivity(editor);
        // Runs the attach transaction so the tab container holds its fragment before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StickerTabFragment tabs = (StickerTabFragment) panel.getChildFragmentManager()
                .findFragmentById(R.id.icon_sticker_tab_container);
        // The tab's current page is the sticker search list whose adapter is read below.
        StickerSearchFragment stickers = (StickerSearchFragment) tabs.getCurrentFragment();

        List<String> shown = new ArrayList<>();
        // Up to 200 rounds of 25 ms, about 5 seconds. The request runs against the real server off
        // the main thread, so the sleep gives it time and idleFor runs what it posts back. shown
        // stays empty until the adapter has items, which ends the loop.
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            for (StickerInfo info : stickers.getOriginAdapter().items) {
                shown.add(info.id);
            }
        }
        // Order is kept and the type-3000 sticker is gone: the filter drops items without
        // reordering the rest.
        assertEquals(List.of("smile", "heart"), shown);
    }
}
