/*
 * Stand-in for the app's server (no such server can be had): a small working replacement on the
 * JDK's HTTP server. It answers the calls of the app's jobs under /rest/ with the app's own reply
 * models, serialized by the app's Gson (GsonProvider) in the match.result.ApiResponse envelope,
 * computed from what its Store holds; it serves the files it holds under /files/. Each area's
 * calls are in a class of their own (UserCalls, FeedCalls, ...), listed in registerAreas.
 *
 * Start: Server.main(port, state folder, seed JSON file), or Server.start(...) in-process.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import app.net.retrofit.GsonProvider;
import match.result.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Server {

    /** One call of the app: answers with the reply's body (an app reply model; an ApiResponse goes out as it is). */
    public interface Call {
        Object answer(Request request) throws Exception;
    }

    /** A call that fails: the app reads the code and the message from the reply's envelope. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply that goes out as it is, with no ApiResponse envelope (an SDK's call that reads its own reply). */
    public static final class Plain {
        final Object body;

        public Plain(Object body) {
            this.body = body;
        }
    }

    /** Adds every area's calls: one line per area, each class's static register(Server). */
    static void registerAreas(Server server) {
        FeedCalls.register(server);
        MessageCalls.register(server);
        NoticeCalls.register(server);
        PushCalls.register(server);
        ResourceCalls.register(server);
        PublishCalls.register(server);
        ProfileCalls.register(server);
        RelationCalls.register(server);
        SettingsCalls.register(server);
        ShareCalls.register(server);
        UploadCalls.register(server);
        UserCalls.register(server);
        PhotoCalls.register(server);
        CommentCalls.register(server);
        FavoriteCalls.register(server);
        LoginCalls.register(server);
        SearchCalls.register(server);
        TagCalls.register(server);
        MusicCalls.register(server);
        ConfigCalls.register(server);
        WebCalls.register(server);
        VoteCalls.register(server);
    }

    public final Store store;
    /** The seed file, or null. */
    public final File seed;
    private final HttpServer http;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> handlers = new ConcurrentHashMap<>();

    private Server(HttpServer http, Store store, File seed) {
        this.http = http;
        this.store = store;
        this.seed = seed;
    }

    /**
     * Starts a server on this port (0: a free one) of the loopback interface, keeping its state in
     * the folder; a seed file fills a folder that holds nothing yet.
     */
    public static Server start(int port, File stateFolder, File seedFile) throws IOException {
        Store store = Store.open(stateFolder);
        if (seedFile != null && store.users.isEmpty() && store.posts.isEmpty()) {
            store.seed(seedFile);
        }
        store.addAssets(new File("stubs/server/assets"));
        store.save();
        // the app's clients keep an idle connection up to 5 minutes (OkHttp's pool; the file
        // downloader's 60 s) and reuse it: the server keeps it longer (the JDK's default is 30 s,
        // read as the JVM's first server is made)
        System.setProperty("sun.net.httpserver.idleInterval", "360");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server server = new Server(http, store, seedFile);
        registerAreas(server);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(arg(args, 0, "server.port", "8080"));
        File state = new File(arg(args, 1, "server.state", "target/server-state"));
        String seed = arg(args, 2, "server.seed", "");
        Server server = start(port, state, seed.isEmpty() ? null : new File(seed));
        log("serving " + server.url() + "/rest/ with " + server.store.users.size() + " users and "
                + server.store.posts.size() + " posts, state in " + state.getAbsolutePath());
        Thread.currentThread().join();
    }

    private static String arg(String[] args, int i, String property, String fallback) {
        return args.length > i ? args[i] : System.getProperty(property, fallback);
    }

    /** Answers POST or GET /rest/{path} with this call. */
    public void on(String path, Call call) {
        calls.put(path, call);
    }

    /**
     * Hands every request whose path starts with this prefix (outside /rest/ and /files/), or is
     * this /rest/ path (a reply that is no JSON), to the handler.
     */
    public void onPath(String prefix, HttpHandler handler) {
        handlers.put(prefix, handler);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Where the app reaches this server: the value for the app's app.server.override setting. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets everything and loads the seed again. */
    public void reset() throws IOException {
        synchronized (store) {
            store.clear();
            if (seed != null) {
                store.seed(seed);
            }
            store.addAssets(new File("stubs/server/assets"));
            store.save();
        }
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/rest/")) {
                rest(exchange, path.substring("/rest/".length()));
            } else if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else {
                for (Map.Entry<String, HttpHandler> e : handlers.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        e.getValue().handle(exchange);
                        return;
                    }
                }
                log("no handler for " + exchange.getRequestMethod() + " " + path);
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void rest(HttpExchange exchange, String path) throws Exception {
        if (handlers.containsKey("/rest/" + path)) {
            handlers.get("/rest/" + path).handle(exchange);
            return;
        }
        Call call = calls.get(path);
        if (call == null) {
            log("no call " + exchange.getRequestMethod() + " /rest/" + path);
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Request request = new Request(exchange, path, store);
        Object reply;
        synchronized (store) {
            try {
                Object data = call.answer(request);
                reply = data instanceof ApiResponse || data instanceof Plain ? data : new ApiResponse<>(data, 1, null);
            } catch (Failure f) {
                reply = new ApiResponse<>(null, f.code, f.getMessage());
            }
            store.save();
        }
        if (reply instanceof Plain) {
            reply = ((Plain) reply).body;
            log(request.method + " /rest/" + path);
        } else {
            ApiResponse<?> answer = (ApiResponse<?>) reply;
            log(request.method + " /rest/" + path + " -> " + answer.getErrorCode()
                    + (answer.getErrorMessage() != null ? " " + answer.getErrorMessage() : ""));
        }
        send(exchange, 200, "application/json; charset=utf-8",
                GsonProvider.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, String id) throws IOException {
        Store.FileEntry entry;
        synchronized (store) {
            entry = store.files.get(id);
        }
        if (entry == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, entry.contentType, Files.readAllBytes(store.fileOf(id).toPath()));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
