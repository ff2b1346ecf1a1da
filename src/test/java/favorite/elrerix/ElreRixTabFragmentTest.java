package favorite.elrerix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.elrerix.R;
import com.dalrario.kwik.favorite.FavoriteActivity;
import com.sun.net.httpserver.HttpServer;
import com.xyz.library.inject.module.ModuleManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.TestConfig;
import app.core.favorite.FavoriteTabFragment;
import app.intent.launcher.LauncherIntentFactory;

@RunWith(RobolectricTestRunner.class)
public class ElreRixTabFragmentTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later with getAddress().getPort(); a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = "{\"result\":1}";
            // Only the favorite list path gets the list; every other request gets {"result":1}, so
            // other calls made while the page starts are answered too.
            if (exchange.getRequestURI().getPath().endsWith("/kam/favorite/list")) {
                // pcursor "no_more" and one effect, "Sparkle", with photo_count 12, which the cell
                // should show as "12 posts".
                body = "{\"result\":1,\"pcursor\":\"no_more\",\"magic_face_list\":"
                        + "[{\"id\":\"m1\",\"name\":\"Sparkle\",\"photo_count\":12}]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Sends the exact byte length, so the body goes out with a fixed length rather than in
            // chunks.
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
        // commit() writes synchronously, so the next test never starts with this server's address.
        TestConfig.prefs.edit().remove("api_server").commit();
        server.stop(0);
    }

    @Test
    public void favouriteEffectsListTheirNamesAndPostCounts() throws Exception {
        // tab type 6 is the effects tab
        Intent intent = ModuleManager.getModule(LauncherIntentFactory.class).createIntentForRequest(6);
        // resumed, a page is closed by the official-build check of the app start; shown, it lays
        // out the tab pager, which makes its pages then
        FavoriteActivity page = Robolectric.buildActivity(FavoriteActivity.class, intent).create().start().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // currentFragment is the tab fragment, and its current fragment is the tab chosen by the
        // intent.
        FavoriteTabFragment tabs = (FavoriteTabFragment) page.currentFragment;
        ElreRixTabFragment effects = (ElreRixTabFragment) tabs.getCurrentFragment();

        // Polls up to 200 times, each with 25 ms of real time and 25 ms of looper time, so the
        // reply from the other thread can arrive and the list can lay out its first cell.
        for (int i = 0; i < 200 && effects.getRecyclerView().getLayoutManager().findViewByPosition(0) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        View cell = effects.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("Sparkle", ((TextView) cell.findViewById(R.id.name_view)).getText().toString());
        // The count 12 from the reply, followed by " posts".
        assertEquals("12 posts", ((TextView) cell.findViewById(R.id.count_view)).getText().toString());
    }
}
