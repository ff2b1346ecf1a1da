/*
 * Stand-in for the app's server (no such server can be had): its share calls. A shared link gets
 * a short link on this server, which sends whoever opens it on to the link it stands for.
 */
package server;

import app.model.response.ShortLink;

import java.util.Map;

public final class ShareCalls {
    /** Where the short links live on this server. */
    static final String PREFIX = "/s/";

    private ShareCalls() {
    }

    public static void register(Server server) {
        server.on("kam/share/shorten", ShareCalls::shorten);
        server.onPath(PREFIX, exchange -> {
            String link;
            synchronized (server.store) {
                link = server.store.shortLinks.get(exchange.getRequestURI().getPath().substring(PREFIX.length()));
            }
            if (link == null) {
                Server.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                exchange.getResponseHeaders().set("Location", link);
                Server.send(exchange, 302, "text/plain", new byte[0]);
            }
        });
    }

    /** link: the same link always gets the same short link. */
    static ShortLink shorten(Request r) {
        String link = r.param("link");
        if (link == null || link.isEmpty()) {
            throw new Server.Failure(1030, "No link to shorten");
        }
        String code = null;
        for (Map.Entry<String, String> e : r.store.shortLinks.entrySet()) {
            if (e.getValue().equals(link)) {
                code = e.getKey();
            }
        }
        if (code == null) {
            code = Long.toString(r.store.shortLinks.size() + 1L, 36);
            r.store.shortLinks.put(code, link);
        }
        ShortLink reply = new ShortLink();
        reply.mShortlink = r.base + PREFIX + code;
        reply.mResult = 1;
        return reply;
    }
}
