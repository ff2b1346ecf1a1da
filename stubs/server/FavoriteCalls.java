/*
 * Stand-in for the app's server (no such server can be had): its favourite calls. A signed-in
 * user keeps posts as favourites and lists them, the latest kept first; a music kept here is one of
 * the user's favourite music (MusicCalls).
 */
package server;

import app.model.response.NoopResponse;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteCalls {
    /** The kind of item the app sends for a post. */
    static final int POST = 1;
    /** The kind of item the app sends for a music. */
    static final int MUSIC = 5;

    private FavoriteCalls() {
    }

    public static void register(Server server) {
        server.on("kam/favorite/add", FavoriteCalls::add);
        server.on("kam/favorite/list", FavoriteCalls::list);
    }

    /** id, type (1: a post, 5: a music), isCancel (1: no longer a favourite). */
    static NoopResponse add(Request r) {
        Store.User me = r.signedIn();
        if (r.intParam("type", POST) == MUSIC) {
            return MusicCalls.favorite(r, r.param("id", ""), !r.boolParam("isCancel"));
        }
        if (r.intParam("type", POST) != POST) {
            throw new Server.Failure(1003, "Only posts and music are kept as favourites");
        }
        Store.Post post = PhotoCalls.post(r, r.param("id"));
        r.store.mark(r.store.favourites, me.id, post.id, !r.boolParam("isCancel"));
        return new NoopResponse();
    }

    /** type (1: posts, 5: music), pcursor, count: the caller's favourite posts or music. */
    static Object list(Request r) {
        Store.User me = r.signedIn();
        if (r.intParam("type", POST) == MUSIC) {
            return MusicCalls.favorites(r);
        }
        List<Store.Post> posts = new ArrayList<>();
        if (r.intParam("type", POST) == POST) {
            for (int i = r.store.favourites.size() - 1; i >= 0; i--) {
                Store.Mark m = r.store.favourites.get(i);
                Store.Post p = m.userId.equals(me.id) ? r.store.post(m.targetId) : null;
                if (p != null) {
                    posts.add(p);
                }
            }
        }
        return FeedCalls.page(r, posts, "favorite");
    }
}
