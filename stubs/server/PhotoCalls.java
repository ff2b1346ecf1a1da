/*
 * Stand-in for the app's server (no such server can be had): its post calls. The detail of posts
 * by their ids, the like or dislike (attitude) a signed-in user gives a post (the count of likes
 * is the store's, and a like tells the post's author by a notice), and the deletion of a post by
 * its author.
 */
package server;

import app.detail.service.model.FeedListResponse;
import app.feed.article.Article;
import app.feed.article.ArticleImage;
import app.feed.article.ArticleText;
import app.feed.article.ArticleTextSpan;
import app.feed.article.ArticleTextStyle;
import app.model.response.NoopResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhotoCalls {
    /** The attitude the app sends for a like. */
    static final int LIKE = 1;
    /** The attitude the app sends for a dislike. */
    static final int DISLIKE = -1;

    private PhotoCalls() {
    }

    public static void register(Server server) {
        server.on("kam/photo/detail", PhotoCalls::detail);
        server.on("kam/photo/attitude", PhotoCalls::attitude);
        server.on("kam/photo/delete", PhotoCalls::delete);
    }

    /** photo_ids (comma-separated): those posts that the server holds, in that order. */
    static FeedListResponse detail(Request r) {
        List<Store.Post> posts = new ArrayList<>();
        for (String id : r.param("photo_ids", "").split(",")) {
            Store.Post p = r.store.post(id.trim());
            if (p != null) {
                posts.add(p);
            }
        }
        FeedListResponse reply = new FeedListResponse();
        reply.setFeeds(new ArrayList<>(Models.feeds(r, posts)));
        return reply;
    }

    /**
     * photo_id, attitude_type (1: a like, -1: a dislike), cancel (1: takes it back). A like takes
     * the user's dislike of the post away, and a dislike the like.
     */
    static NoopResponse attitude(Request r) {
        Store.User me = r.signedIn();
        Store.Post post = post(r, r.param("photo_id"));
        int type = r.intParam("attitude_type", LIKE);
        if (type != LIKE && type != DISLIKE) {
            throw new Server.Failure(1003, "Only likes and dislikes are kept");
        }
        if (!r.boolParam("cancel")) {
            r.store.mark(type == LIKE ? r.store.dislikes : r.store.likes, me.id, post.id, false);
        }
        if (type == DISLIKE) {
            r.store.mark(r.store.dislikes, me.id, post.id, !r.boolParam("cancel"));
        } else if (r.store.mark(r.store.likes, me.id, post.id, !r.boolParam("cancel"))
                && !r.boolParam("cancel")) {
            notice(r.store, post.userId, me.id, "like", post.id, null);
        }
        return new NoopResponse();
    }

    /** photo_id: the caller's own post goes, with its comments, likes, favourites and notices. */
    static NoopResponse delete(Request r) {
        Store.User me = r.signedIn();
        Store.Post post = post(r, r.param("photo_id"));
        if (!post.userId.equals(me.id)) {
            throw new Server.Failure(1004, "Only its author can delete a post");
        }
        List<String> gone = new ArrayList<>(Collections.singletonList(post.id));
        for (Store.Comment c : r.store.comments) {
            if (c.postId.equals(post.id)) {
                gone.add(c.id);
            }
        }
        r.store.posts.remove(post);
        r.store.comments.removeIf(c -> c.postId.equals(post.id));
        r.store.likes.removeIf(m -> m.targetId.equals(post.id));
        r.store.dislikes.removeIf(m -> m.targetId.equals(post.id));
        r.store.favourites.removeIf(m -> m.targetId.equals(post.id));
        r.store.commentLikes.removeIf(m -> gone.contains(m.targetId));
        r.store.notices.removeIf(n -> gone.contains(n.targetId));
        r.store.choices.removeIf(c -> c.postId.equals(post.id));
        return new NoopResponse();
    }

    /** The post of this id, or the call fails as the app's "no such post". */
    static Store.Post post(Request r, String id) {
        Store.Post post = id == null ? null : r.store.post(id);
        if (post == null) {
            throw new Server.Failure(1002, "The post is gone");
        }
        return post;
    }

    /** Tells a user what another did (not what they did themselves). */
    static void notice(Store store, String userId, String fromId, String kind, String targetId, String text) {
        if (userId == null || userId.equals(fromId)) {
            return;
        }
        Store.Notice n = new Store.Notice();
        n.id = store.newId();
        n.userId = userId;
        n.fromId = fromId;
        n.kind = kind;
        n.targetId = targetId;
        n.text = text;
        n.time = store.now();
        store.notices.add(n);
    }

    /** An article post as the app's article: its caption the title, its cover the head, a text block a paragraph. */
    static Article article(Request r, Store.Post p) {
        Store.FileEntry cover = p.cover == null ? null : r.store.files.get(p.cover);
        ArticleImage head = cover == null ? null
                : new ArticleImage("image", cover.width, cover.height, r.fileUrl(cover.id));
        List<Object> body = new ArrayList<>();
        for (String paragraph : (p.body == null ? "" : p.body).split("\n\n")) {
            if (!paragraph.trim().isEmpty()) {
                body.add(text(paragraph.trim(), 16, "normal"));
            }
        }
        return new Article(text(p.caption, 22, "bold"), head, body);
    }

    /** A block of text in one style: its size (sp) and weight, in the article's text colour. */
    static ArticleText text(String text, int size, String weight) {
        ArticleTextStyle style = new ArticleTextStyle(size, "#222222", weight, "none", 0, 0, null, null);
        return new ArticleText("text", "left", style,
                Collections.singletonList(new ArticleTextSpan(text, null, null, null)));
    }
}
