/*
 * Stand-in for the app's server (no such server can be had): its feed calls. Hot lists every
 * post, newest first, a page at a time; the cursor is the place of the next page.
 */
package server;

import app.model.response.PassBackFeedPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeedCalls {
    /** Posts a page. */
    static final int PAGE = 10;
    /** The cursor of a last page. */
    static final String NO_MORE = "no_more";

    private FeedCalls() {
    }

    public static void register(Server server) {
        server.on("kam/feed/reco", FeedCalls::hot);
    }

    /** pcursor (none: the first page). */
    static PassBackFeedPage hot(Request r) {
        List<Store.Post> posts = new ArrayList<>(r.store.posts);
        Collections.reverse(posts);
        return page(r, posts, "hot");
    }

    /** The page of these posts that the call's pcursor names, and the cursor of the next. */
    public static PassBackFeedPage page(Request r, List<Store.Post> posts, String llsid) {
        int from = Math.min(r.intParam("pcursor", 0), posts.size());
        int to = Math.min(from + PAGE, posts.size());
        PassBackFeedPage page = new PassBackFeedPage();
        page.mFeeds = Models.feeds(r, posts.subList(from, to));
        page.mCursor = to < posts.size() ? String.valueOf(to) : NO_MORE;
        page.mLlsid = llsid;
        page.mSource = "1";
        return page;
    }
}
