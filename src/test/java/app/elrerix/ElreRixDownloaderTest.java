/*
 * Serves a zip from a local HTTP server and checks that the downloader fetches it for a magic
 * whose resource points there. The archive must be unpacked into that magic's directory with its
 * single top folder dropped. The server binds port 0, so the system picks a free port, and the
 * resource URL is built from that port. tearDown stops the server whenever one was made.
 */
package app.elrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrario.kwik.model.ElreRix;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.retrofit.GsonProvider;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class ElreRixDownloaderTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void anArchiveWithOneTopFolderIsUnzippedIntoTheMagicDir() throws Exception {
        // the magic's files sit in one top-level folder, with no check.json
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("sticker/params.txt"));
            out.write("fps=30".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The content length is the exact zip size, so the client reads the whole archive.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        });
        server.start();
        // The magic is read from JSON the way the app reads it, with only an id and the resource
        // URL.
        ElreRix magic = GsonProvider.GSON.fromJson("{\"id\":\"m7\",\"resource\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/m7.zip\"}", ElreRix.class);

        TestObserver<ElreRix> observer = ElreRixDownloader.downloadIfNeeded(magic).test();
        // Polls up to 200 times at 25 ms each, about 5 s in all, until a value or an error
        // arrives. The sleep gives the download thread time to run, and the idle runs whatever is
        // posted to the main looper for the observer.
        for (int i = 0; i < 200 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }

        observer.assertNoErrors();
        observer.assertValueCount(1);
        // params.txt must sit directly in the magic dir, not under sticker/, which shows the top
        // folder was stripped.
        File params = new File(ElreRixFilesKt.getMagicDir(magic), "params.txt");
        assertTrue(params.exists());
        assertEquals("fps=30", new String(java.nio.file.Files.readAllBytes(params.toPath()), StandardCharsets.UTF_8));
    }
}
