/*
 * Stand-in for the app's server (no such server can be had): its comment calls. A post's comments
 * are listed newest first, each with its first replies (oldest first); a reply to a reply joins
 * the thread of the comment it answers. A comment may carry a picture, or a video and its cover,
 * uploaded beforehand under upload tokens. Likes of comments are counted; a comment tells the
 * post's author, and the author of the comment it answers, by a notice. A user's comments with a
 * picture or a video are their reviews (the profile's Reviews tab), newest first.
 */
package server;

import app.comment.model.response.CommentData;
import app.comment.model.response.CommentList;
import app.comment.model.response.CommentListResponse;
import app.model.response.NoopResponse;
import com.dalrario.kwik.model.AdaptationSet;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Representation;
import com.dalrario.kwik.model.feed.Image;
import com.dalrario.kwik.model.feed.Picture;
import com.dalrario.kwik.model.feed.Thumbnail;
import com.dalrario.kwik.model.feed.Video;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CommentCalls {
    static final int PAGE = 20;
    /** Replies shown under a comment in the list; the rest come a page at a time. */
    static final int REPLIES_SHOWN = 2;
    static final int TEXT = 0;
    static final int PICTURE = 2;
    static final int VIDEO = 3;

    private CommentCalls() {
    }

    public static void register(Server server) {
        server.on("kam/photo/comment/list", CommentCalls::list);
        server.on("kam/photo/comment/sublist", CommentCalls::replies);
        server.on("kam/photo/comment/add", CommentCalls::add);
        server.on("kam/photo/comment/like", CommentCalls::like);
        server.on("kam/photo/comment/delete", CommentCalls::delete);
        server.on("kam/photo/comment/userPhotoComments", CommentCalls::reviews);
    }

    /** photo_id, pcursor: the post's comments, each with its first replies. */
    static CommentListResponse list(Request r) {
        Store.Post post = PhotoCalls.post(r, r.param("photo_id"));
        List<Store.Comment> top = new ArrayList<>();
        for (Store.Comment c : r.store.comments) {
            if (c.postId.equals(post.id) && c.replyTo == null) {
                top.add(0, c);
            }
        }
        int from = Math.min(r.intParam("pcursor", 0), top.size());
        int to = Math.min(from + PAGE, top.size());
        List<Comment> comments = new ArrayList<>();
        Map<String, CommentList> replies = new LinkedHashMap<>();
        for (Store.Comment c : top.subList(from, to)) {
            comments.add(comment(r, c));
            List<Store.Comment> thread = thread(r.store, c);
            if (!thread.isEmpty()) {
                replies.put(c.id, page(r, thread, 0, REPLIES_SHOWN));
            }
        }
        CommentListResponse reply = new CommentListResponse(replies, comments, "");
        reply.mCursor = to < top.size() ? String.valueOf(to) : FeedCalls.NO_MORE;
        return reply;
    }

    /** user_id, count, pcursor: a page of the comments with a picture or a video that the user wrote, newest first. */
    static CommentListResponse reviews(Request r) {
        List<Store.Comment> reviews = new ArrayList<>();
        for (Store.Comment c : r.store.comments) {
            if (c.userId.equals(r.param("user_id")) && (c.picture != null || c.video != null)) {
                reviews.add(0, c);
            }
        }
        CommentList page = page(r, reviews, r.intParam("pcursor", 0), r.intParam("count", PAGE));
        CommentListResponse reply = new CommentListResponse(Map.of(), page.getItems(), "");
        reply.mCursor = page.mCursor;
        return reply;
    }

    /** photo_id, comment_id, pcursor, count: a page of the comment's replies. */
    static CommentList replies(Request r) {
        Store.Comment c = own(r, r.param("comment_id"));
        return page(r, thread(r.store, c), r.intParam("pcursor", 0), r.intParam("count", 6));
    }

    /**
     * photo_id, content, replyToCommentId, type (0 text, 2 picture, 3 video), fileInfo (the
     * uploaded picture or video: [{"info": upload token, ...}]) and a video's cover (the same, one).
     */
    static CommentData add(Request r) {
        Store.User me = r.signedIn();
        Store.Post post = PhotoCalls.post(r, r.param("photo_id"));
        if (r.store.commentsOff(post)) {
            throw new Server.Failure(6913, "The author turned comments off");
        }
        Store.Comment c = new Store.Comment();
        c.id = r.store.newId();
        c.postId = post.id;
        c.userId = me.id;
        c.text = r.param("content", "");
        c.time = r.store.now();
        String answered = r.param("replyToCommentId");
        if (answered != null && !answered.isEmpty()) {
            c.replyTo = root(r.store, own(r, answered)).id;
        }
        if (r.intParam("type", TEXT) == PICTURE) {
            c.picture = uploaded(r, r.param("fileInfo"));
        }
        if (r.intParam("type", TEXT) == VIDEO) {
            c.video = uploaded(r, r.param("fileInfo"));
            c.videoCover = uploaded(r, r.param("cover"));
        }
        r.store.comments.add(c);
        PhotoCalls.notice(r.store, post.userId, me.id, "comment", c.id, c.text);
        if (answered != null && !answered.isEmpty()) {
            String to = own(r, answered).userId;
            if (!to.equals(post.userId)) {
                PhotoCalls.notice(r.store, to, me.id, "comment", c.id, c.text);
            }
        }
        return new CommentData(c.id, c.text, c.video != null ? VIDEO : c.picture != null ? PICTURE : TEXT);
    }

    /** comment_id, comment_like (true or false). */
    static NoopResponse like(Request r) {
        Store.User me = r.signedIn();
        Store.Comment c = own(r, r.param("comment_id"));
        r.store.mark(r.store.commentLikes, me.id, c.id, r.boolParam("comment_like"));
        return new NoopResponse();
    }

    /** comment_id: the caller's own comment, or one on the caller's post, goes with its replies. */
    static NoopResponse delete(Request r) {
        Store.User me = r.signedIn();
        Store.Comment c = own(r, r.param("comment_id"));
        Store.Post post = r.store.post(c.postId);
        if (!c.userId.equals(me.id) && (post == null || !post.userId.equals(me.id))) {
            throw new Server.Failure(1004, "Only its author can delete a comment");
        }
        List<Store.Comment> gone = thread(r.store, c);
        gone.add(c);
        for (Store.Comment g : gone) {
            r.store.comments.remove(g);
            r.store.commentLikes.removeIf(m -> m.targetId.equals(g.id));
            r.store.notices.removeIf(n -> g.id.equals(n.targetId));
        }
        return new NoopResponse();
    }

    /** A comment as the caller sees it: its author, the comment it answers, likes, replies, picture. */
    public static Comment comment(Request r, Store.Comment c) {
        Store store = r.store;
        Store.User author = store.user(c.userId);
        Store.Comment answered = c.replyTo == null ? null : find(store, c.replyTo);
        Store.User answeredAuthor = answered == null ? null : store.user(answered.userId);
        Store.Post post = store.post(c.postId);
        Store.User viewer = r.user();
        Picture picture = null;
        Thumbnail thumbnail = null;
        Store.FileEntry file = c.picture == null ? null : store.files.get(c.picture);
        if (file != null) {
            String[] url = {r.fileUrl(file.id)};
            picture = new Picture(file.size, new Image[] {new Image(file.width, file.height, url)});
            thumbnail = new Thumbnail(url, "", file.width, file.height);
        }
        Video video = null;
        Store.FileEntry cover = c.video == null ? null : store.files.get(c.videoCover);
        if (cover != null) {
            // the video as a post's: its file, its length (its MP4 header's), the cover's size
            Representation representation = new Representation();
            representation.urls = Collections.singletonList(r.fileUrl(c.video));
            representation.width = cover.width;
            representation.height = cover.height;
            AdaptationSet set = new AdaptationSet();
            set.duration = (int) MusicCalls.length(store, c.video);
            set.representation = Collections.singletonList(representation);
            video = new Video(cover.width, cover.height, set.duration, store.files.get(c.video).size,
                    new AdaptationSet[] {set});
            thumbnail = new Thumbnail(new String[] {r.fileUrl(cover.id)}, "", cover.width, cover.height);
        }
        return new Comment(c.id, video != null ? VIDEO : file != null ? PICTURE : TEXT, c.text, c.time,
                author == null ? new com.dalrario.kwik.model.user.User() : Models.user(r, author),
                Store.count(store.commentLikes, c.id),
                viewer != null && Store.has(store.commentLikes, viewer.id, c.id),
                answeredAuthor == null ? null : answeredAuthor.id,
                answeredAuthor == null ? null : answeredAuthor.name,
                c.replyTo == null ? thread(store, c).size() : 0, c.postId,
                post == null ? 0 : post.type, post == null ? "" : post.userId,
                picture, video, thumbnail);
    }

    /** The replies in a comment's thread, oldest first. */
    static List<Store.Comment> thread(Store store, Store.Comment c) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment reply : store.comments) {
            if (c.id.equals(reply.replyTo)) {
                list.add(reply);
            }
        }
        return list;
    }

    static CommentList page(Request r, List<Store.Comment> list, int from, int count) {
        from = Math.min(from, list.size());
        int to = Math.min(from + count, list.size());
        List<Comment> comments = new ArrayList<>();
        for (Store.Comment c : list.subList(from, to)) {
            comments.add(comment(r, c));
        }
        CommentList page = new CommentList(comments);
        page.mCursor = to < list.size() ? String.valueOf(to) : FeedCalls.NO_MORE;
        return page;
    }

    /** The top comment of the thread a comment is in. */
    static Store.Comment root(Store store, Store.Comment c) {
        Store.Comment parent = c.replyTo == null ? null : find(store, c.replyTo);
        return parent == null ? c : root(store, parent);
    }

    static Store.Comment find(Store store, String id) {
        for (Store.Comment c : store.comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    static Store.Comment own(Request r, String id) {
        Store.Comment c = id == null ? null : find(r.store, id);
        if (c == null) {
            throw new Server.Failure(1005, "The comment is gone");
        }
        return c;
    }

    /** The file sent under the upload token (or of the URL) that the first entry of fileInfo names. */
    static String uploaded(Request r, String fileInfo) {
        JsonElement info = fileInfo == null ? null : JsonParser.parseString(fileInfo);
        JsonElement first = info != null && info.isJsonArray() && info.getAsJsonArray().size() > 0
                ? info.getAsJsonArray().get(0) : info;
        String token = first != null && first.isJsonObject() && first.getAsJsonObject().has("info")
                ? first.getAsJsonObject().get("info").getAsString() : null;
        Store.Upload upload = token == null ? null : r.store.uploads.get(token);
        for (Store.Upload u : r.store.uploads.values()) {
            // a video is named by its file's URL
            if (upload == null && u.fileId != null && r.fileUrl(u.fileId).equals(token)) {
                upload = u;
            }
        }
        if (upload == null || upload.fileId == null) {
            throw new Server.Failure(1006, "No picture was uploaded under this token");
        }
        return upload.fileId;
    }
}
