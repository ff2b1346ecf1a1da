/*
 * Runs a PreloadTask against a local HTTP server to test failover between its URLs. The first URL
 * points at a closed port and the second at the server; the body must land in the cache file keyed
 * by the first URL, while the task's url ends on the second. tearDown clears the shared
 * PreloadManager queue before stopping the server, so no task outlives the test.
 */
package app.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.video.cache.AwesomeCache;
import com.sun.net.httpserver.HttpServer;

import media.player.app.preload.util.PreloadUtils;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AwesomeCache.cacheDir = folder.newFolder("media");
        // Port 0 lets the system pick a free port, which the test later reads back through
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/clip.mp4", exchange -> {
            byte[] body = "video bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        PreloadManager.getInstance().removeAllTasks();
        server.stop(0);
    }

    @Test
    public void aFailedNodeIsRetriedOnTheNextAndFillsTheFirstUrlsCacheEntry() throws Exception {
        int closedPort;
        // Binding and then closing a socket gives a port that has no listener, so connections to
        // the dead URL are refused at once.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + closedPort + "/v/clip.mp4";
        String live = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/clip.mp4";
        PreloadTask task = new PreloadTask(dead, "feed-1", 1);
        task.prepare(Arrays.asList(dead, live), "feed-1", 1);

        PreloadManager.getInstance().submit(task);

        File cached = AwesomeCache.fileFor(PreloadUtils.buildKey(dead));
        // Polls up to 100 times at 50 ms each, about five seconds, because submit returns before
        // the download finishes.
        for (int i = 0; i < 100 && !cached.isFile(); i++) {
            Thread.sleep(50);
        }
        assertTrue(cached.isFile());
        assertEquals("video bytes", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        assertEquals(live, task.url);
    }
}
