/*
 * Stand-in for the app's server (no such server can be had): its feed calls. Hot lists every
 * post, newest first, a page at a time (less those the caller said "Not interested" in); the
 * cursor is the place of the next page. Following lists
 * the posts of the users the caller follows; a feed page (a channel by its id) lists every post,
 * as the server keeps no channels.
 */
package server;

import app.model.response.NoopResponse;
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
        server.on("kam/feed/following", FeedCalls::following);
        server.on("kam/common/feed/list", FeedCalls::feedPage);
        server.on("kam/feedback/negative", FeedCalls::notInterested);
    }

    /** photo, llsid, exp_tag: the signed-in user is not interested in the post; their Hot leaves it out. */
    static NoopResponse notInterested(Request r) {
        Store.User me = r.signedIn();
        Store.Post post = PhotoCalls.post(r, r.param("photo"));
        r.store.mark(r.store.notInterested, me.id, post.id, true);
        return new NoopResponse();
    }

    /** pcursor (none: the first page); the posts the caller is not interested in are left out. */
    static PassBackFeedPage hot(Request r) {
        List<Store.Post> posts = new ArrayList<>(r.store.posts);
        Collections.reverse(posts);
        Store.User me = r.user();
        posts.removeIf(p -> me != null && Store.has(r.store.notInterested, me.id, p.id));
        return page(r, posts, "hot");
    }

    /** pcursor: the posts of the users the signed-in caller follows, newest first. */
    static PassBackFeedPage following(Request r) {
        Store.User me = r.signedIn();
        List<Store.Post> posts = new ArrayList<>();
        for (int i = r.store.posts.size() - 1; i >= 0; i--) {
            Store.Post p = r.store.posts.get(i);
            if (Store.has(r.store.follows, me.id, p.userId)) {
                posts.add(p);
            }
        }
        return page(r, posts, "following");
    }

    /** pcursor, count, app_request_id (the channel). */
    static PassBackFeedPage feedPage(Request r) {
        return hot(r);
    }

    /** The page of those of these posts the caller may see that the call's pcursor names, and the cursor of the next. */
    public static PassBackFeedPage page(Request r, List<Store.Post> all, String llsid) {
        List<Store.Post> posts = new ArrayList<>(all);
        posts.removeIf(p -> !r.store.visible(p, r.user()));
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
