/*
 * Checks a keyword search in the face-magic tab of the search page: the keyword reaches the
 * server, the returned magic face is shown, and tapping it opens its tag page. Before each test a
 * local HTTP server on a free port answers every path with a bare success JSON and the magic
 * search path with a one-item list, recording each search form body. The test settings point the
 * API server at it, and the after step removes that setting and stops the server. The test builds
 * the search page from a search intent, walks down to the magic result fragment, and polls until
 * the first row is laid out.
 */
package app.search.elrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.dalrario.kwik.search.R;
import com.dalrario.kwik.search.SearchActivity;
import com.dalrario.kwik.tag.elrerix.ElreRixTagActivity;
import com.sun.net.httpserver.HttpServer;
import com.xyz.library.inject.module.ModuleManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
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
import org.robolectric.RuntimeEnvironment;

import app.config2.TestConfig;
import app.module.api.search.SearchModuleApi;
import app.search.music.SearchResultTabsFragment;
import g.m.d.search.FragmentSwitcherImpl;

@RunWith(RobolectricTestRunner.class)
public class ElreRixSearchFragmentTest {

    private HttpServer server;
    /**
     * Decoded form bodies of the magic search requests. The server adds to this list on its own
     * threads while the test reads it, so both sides lock on the list.
     */
    private final List<String> searched = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getAddress when
        // building the API server URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = "{\"result\":1}";
            if (exchange.getRequestURI().getPath().endsWith("/kam/magic/search")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (searched) {
                    searched.add(URLDecoder.decode(form, StandardCharsets.UTF_8));
                }
                body = "{\"result\":1,\"pcursor\":\"no_more\",\"magic_face_list\":"
                        + "[{\"id\":\"m1\",\"name\":\"Sparkle\",\"photo_count\":12}]}";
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
    public void aFaceMagicFoundBySearchOpensItsTagPage() throws Exception {
        SearchIntentParams params = new SearchIntentParams();
        // a search link names its tab by the tab's title
        params.mTabId = RuntimeEnvironment.getApplication().getString(R.string.tab_name_face_magic);
        params.mKeyword = "sparkle";
        params.mSource = "test";
        Intent intent = ModuleManager.getModule(SearchModuleApi.class).createSearchIntent(params);
        // resumed, a page is closed by the official-build check of the app start; shown, it lays
        // out the result pager, which makes its pages then
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).create().start().visible().get();
        // Runs the main looper so the pages the pager makes are created before the fragments are
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The casts follow what the search page builds: the result switcher keeps one fragment per
        // tag, the current one is the tab pager, and its current page is the face-magic list
        // chosen by mTabId.
        FragmentSwitcherImpl switcher = (FragmentSwitcherImpl) page.searchFragment.resultSwitcher;
        SearchResultTabsFragment tabs = (SearchResultTabsFragment) switcher.fragments.get(switcher.currentTag);
        ElreRixSearchFragment magics = (ElreRixSearchFragment) tabs.getCurrentFragment();

        // Waits up to 200 rounds of 25 ms, about 5 seconds, for the first row. The request runs
        // against the real local server off the main thread, so the sleep gives it wall-clock time
        // and idleFor runs whatever it posts back.
        for (int i = 0; i < 200 && magics.getRecyclerView().getLayoutManager().findViewByPosition(0) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        synchronized (searched) {
            // The whole list goes into the failure message; get(0) throws if no search request
            // arrived.
            assertTrue(searched.toString(), searched.get(0).contains("keyword=sparkle"));
        }
        View cell = magics.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("Sparkle", ((TextView) cell.findViewById(R.id.item_tag_name)).getText().toString());

        cell.findViewById(R.id.item_root).performClick();
        // Robolectric records the click's activity start instead of running it, so the started
        // intent is read from the page's shadow.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ElreRixTagActivity.class.getName(), opened.getComponent().getClassName());
    }
}
