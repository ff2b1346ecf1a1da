package server;

import app.core.ConfigModuleManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The replacement server for tests: one per test JVM, on a free port of this machine, seeded from
 * stubs/server/seed/seed.json, with the app pointed at it through its own setting
 * (app.server.override).
 *
 * The app builds each API client once and keeps it (with the server it was built for) for the
 * rest of the JVM. So a test against the server is named *ServerTest: those run in a JVM of their
 * own (surefire's server-tests execution), and each calls {@link #start()} in its @BeforeClass,
 * before anything builds a client.
 */
public final class TestServer {
    private static Server server;

    private TestServer() {
    }

    /** Starts the server on first use, puts its store back to the seed, and returns it. */
    public static synchronized Server start() throws IOException {
        if (server == null) {
            File state = Files.createTempDirectory("server-state").toFile();
            server = Server.start(0, state, new File("stubs/server/seed/seed.json"));
        } else {
            server.reset();
        }
        System.setProperty(ConfigModuleManager.SERVER_OVERRIDE_PROPERTY, server.url());
        return server;
    }
}
