/*
 * Runs the friends' status screen against a local JDK HTTP server that answers its status feed
 * path with fixed JSON. The server's address goes to the app through a system property, and
 * tearDown clears that property and stops the server. The screen is launched with one unvisited
 * header for user "8". The feed holds three statuses, two from user "7" and one from user "8", and
 * the screen shows one row per user. The test checks the row count, names, status counts and which
 * row carries the unvisited mark.
 */
package com.dalrario.kwik.status.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ConfigModuleManager;
import base.lib.app.status.friend.FriendsStatusFragment;

import com.dalrario.kwik.module.impl.status.StatusHeaderItem;
import com.dalrario.kwik.status.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FriendsStatusActivityTest {
    /**
     * Set inside the test and stopped in tearDown.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(ConfigModuleManager.SERVER_OVERRIDE_PROPERTY);
        server.stop(0);
    }

    @Test
    public void theScreenListsTheFriendsWithStatusesAndMarksTheUnvisitedOne() throws Exception {
        // Port 0 lets the operating system pick a free port, which is read back for the override
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/go/status/feed", exchange -> {
            // Three statuses from two users; "no_more" as the cursor is there so the screen asks
            // for no further pages.
            byte[] answer = ("{\"result\":1,\"pcursor\":\"no_more\",\"feeds\":["
                    + "{\"pass_back\":{},\"user\":{\"user_info\":{\"user_id\":\"7\",\"user_name\":\"Ann\"}}},"
                    + "{\"pass_back\":{},\"user\":{\"user_info\":{\"user_id\":\"8\",\"user_name\":\"Bo\"}}},"
                    + "{\"pass_back\":{},\"user\":{\"user_info\":{\"user_id\":\"7\",\"user_name\":\"Ann\"}}}]}")
                    .getBytes(StandardCharsets.UTF_8);
            // Sends the exact byte length as the content length before writing the body.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(ConfigModuleManager.SERVER_OVERRIDE_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort());
        // Only user "8" is passed as unvisited, so only that user's row should carry the mark.
        StatusHeaderItem unvisited = new StatusHeaderItem();
        unvisited.itemId = "8";
        ArrayList<StatusHeaderItem> headers = new ArrayList<>();
        headers.add(unvisited);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsStatusActivity.class)
                .putParcelableArrayListExtra(FriendsStatusFragment.KEY_UNVISITED_STATUS, headers);

        // Driven up to visible so the fragment's list is attached and laid out and rows can be
        // read as children.
        FriendsStatusActivity page = Robolectric.buildActivity(FriendsStatusActivity.class, intent)
                .create().start().postCreate(null).visible().get();
        assertTrue(page.getFragment() instanceof FriendsStatusFragment);
        RecyclerView list = page.getFragment().getView().findViewById(com.dalrario.kwik.app.R.id.recycler_view);
        // Waits at most 100 rounds of a 20 ms sleep and 20 ms of main-looper time, about 2
        // seconds, for the two rows to appear.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        // two friends (the list's footer follows them)
        assertEquals(2, ((FriendsStatusFragment) page.getFragment()).mAdapter.getItemCount());
        View ann = list.getChildAt(0);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.name)).getText().toString());
        // Ann's two statuses are merged into her single row, which counts them as "2 statuses".
        assertEquals("2 statuses", ((TextView) ann.findViewById(R.id.status_count)).getText().toString());
        // Ann's id "7" is not in the unvisited list, so her mark is hidden, while the second row,
        // for "8", shows it.
        assertEquals(View.GONE, ann.findViewById(R.id.unvisited_mark).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.unvisited_mark).getVisibility());
    }
}
