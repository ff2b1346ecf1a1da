/*
 * Stand-in for the app's server (no such server can be had): its notice calls. The notices are
 * those the other calls keep in the Store when something happens to a user (a comment on their
 * post, a like, a follow, ...); each list shows one kind, newest first, a page at a time: the
 * comment list the comments, the follow list the follows (and follow requests), the activity list
 * every other kind about a post, and the official list the system's own messages ("official").
 */
package server;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.response.OfficialMessageResponse;

import app.core.common.model.OfficialMessage;
import app.model.content.ActivityNotice;
import app.model.content.ActivityNoticeDetail;
import app.model.content.SimpleNotification;
import app.model.response.DailyRecommendListResponse;
import app.model.response.DailyRecommendSecondListResponse;
import app.model.response.DailyRecommendThirdListResponse;
import app.model.response.NoopResponse;

import java.util.ArrayList;
import java.util.List;

public final class NoticeCalls {
    /** Notices a page. */
    static final int PAGE = 20;
    /** The follow list's type of a follow (it offers to follow back) and of a request (to accept). */
    static final int FOLLOWED = 4;
    static final int REQUESTED = 5;

    private NoticeCalls() {
    }

    public static void register(Server server) {
        server.on("kam/notify/comment/list", NoticeCalls::comments);
        server.on("kam/notify/activity/list", NoticeCalls::activity);
        server.on("kam/notify/follow/list", NoticeCalls::follows);
        server.on("kam/notify/delete", NoticeCalls::delete);
        server.on("kam/relation/followAccept", NoticeCalls::acceptFollow);
        server.on("go/notify/official/load", NoticeCalls::official);
    }

    /** pcursor: the signed-in user's comment notices. */
    static DailyRecommendListResponse comments(Request r) {
        Store.User me = r.signedIn();
        DailyRecommendListResponse page = new DailyRecommendListResponse();
        page.mDailyRecommends = new ArrayList<>();
        for (Store.Notice n : page(r, notices(r.store, me.id, "comment"), page)) {
            ActivityNotice item = new ActivityNotice();
            item.id = n.id;
            item.timestamp = n.time;
            item.description = describe(r.store, n);
            item.user = from(r, n);
            item.type = 1;
            Store.Comment comment = comment(r.store, n.targetId);
            Store.Post post = post(r.store, n.targetId);
            item.feed = post == null ? null : Models.feed(r, post);
            item.comment = comment == null ? null : comment(r, comment, post);
            page.mDailyRecommends.add(item);
        }
        return page;
    }

    /** pcursor: the signed-in user's other notices about their posts (likes, ...). */
    static DailyRecommendSecondListResponse activity(Request r) {
        Store.User me = r.signedIn();
        List<Store.Notice> list = new ArrayList<>();
        for (Store.Notice n : notices(r.store, me.id, null)) {
            if (!isList(n.kind)) {
                list.add(n);
            }
        }
        DailyRecommendSecondListResponse page = new DailyRecommendSecondListResponse();
        page.mDailyRecommends = new ArrayList<>();
        for (Store.Notice n : page(r, list, page)) {
            ActivityNoticeDetail item = new ActivityNoticeDetail();
            item.id = n.id;
            item.timestamp = n.time;
            item.description = describe(r.store, n);
            item.user = from(r, n);
            item.type = 2;
            Store.Post post = post(r.store, n.targetId);
            item.feed = post == null ? null : Models.feed(r, post);
            page.mDailyRecommends.add(item);
        }
        return page;
    }

    /** pcursor: who followed the signed-in user, or asks to. */
    static DailyRecommendThirdListResponse follows(Request r) {
        Store.User me = r.signedIn();
        List<Store.Notice> list = notices(r.store, me.id, "follow");
        list.addAll(notices(r.store, me.id, "follow_request"));
        list.sort((a, b) -> Long.compare(b.time, a.time));
        DailyRecommendThirdListResponse page = new DailyRecommendThirdListResponse();
        page.mDailyRecommends = new ArrayList<>();
        for (Store.Notice n : page(r, list, page)) {
            SimpleNotification item = new SimpleNotification();
            item.id = n.id;
            item.timestamp = n.time;
            item.description = describe(r.store, n);
            item.user = from(r, n);
            item.type = "follow".equals(n.kind) ? FOLLOWED : REQUESTED;
            page.mDailyRecommends.add(item);
        }
        return page;
    }

    /** id: one of the signed-in user's notices goes. */
    static NoopResponse delete(Request r) {
        Store.User me = r.signedIn();
        r.store.notices.remove(own(r, me, r.param("id")));
        return new NoopResponse();
    }

    /** from_id, notify_id: the user who asked follows the signed-in user now. */
    static NoopResponse acceptFollow(Request r) {
        Store.User me = r.signedIn();
        Store.Notice notice = own(r, me, r.param("notify_id"));
        String from = r.param("from_id", "");
        if (!from.equals(notice.fromId) || r.store.user(from) == null) {
            throw new Server.Failure(1020, "No such follow request");
        }
        r.store.mark(r.store.follows, from, me.id, true);
        notice.kind = "follow";
        return new NoopResponse();
    }

    /** listId (the account the messages are from; none: all), pcursor: the system's messages to the user. */
    static OfficialMessageResponse official(Request r) {
        Store.User me = r.signedIn();
        String listId = r.param("listId", "");
        List<Store.Notice> list = new ArrayList<>();
        for (Store.Notice n : r.store.notices) {
            if ("official".equals(n.kind) && (n.userId == null || n.userId.equals(me.id))
                    && (listId.isEmpty() || listId.equals(n.fromId))) {
                list.add(0, n);
            }
        }
        OfficialMessageResponse page = new OfficialMessageResponse();
        page.mOfficialMessages = new ArrayList<>();
        int from = Math.min(r.intParam("pcursor", 0), list.size());
        int to = Math.min(from + PAGE, list.size());
        for (Store.Notice n : list.subList(from, to)) {
            OfficialMessage message = new OfficialMessage();
            message.mId = n.id;
            Store.User account = r.store.user(n.fromId);
            message.mTitle = n.title != null ? n.title : account == null ? null : account.name;
            message.mContent = n.text;
            message.mTimestamp = n.time;
            page.mOfficialMessages.add(message);
        }
        page.mCursor = to < list.size() ? String.valueOf(to) : FeedCalls.NO_MORE;
        return page;
    }

    /** The kinds that have a list of their own. */
    static boolean isList(String kind) {
        return "comment".equals(kind) || "follow".equals(kind) || "follow_request".equals(kind) || "official".equals(kind);
    }

    /** The user's notices of this kind (null: all), newest first. */
    static List<Store.Notice> notices(Store store, String userId, String kind) {
        List<Store.Notice> list = new ArrayList<>();
        for (Store.Notice n : store.notices) {
            if (userId.equals(n.userId) && (kind == null || kind.equals(n.kind))) {
                list.add(0, n);
            }
        }
        return list;
    }

    /** The page of the list that the call's pcursor names; the reply gets the next one's cursor. */
    static List<Store.Notice> page(Request r, List<Store.Notice> list, app.model.response.PagedResponse<?> reply) {
        int from = Math.min(r.intParam("pcursor", 0), list.size());
        int to = Math.min(from + PAGE, list.size());
        reply.mCursor = to < list.size() ? String.valueOf(to) : FeedCalls.NO_MORE;
        return list.subList(from, to);
    }

    static Store.Notice own(Request r, Store.User me, String id) {
        for (Store.Notice n : r.store.notices) {
            if (n.id.equals(id) && me.id.equals(n.userId)) {
                return n;
            }
        }
        throw new Server.Failure(1019, "No such notice");
    }

    /** What the notice tells, as its list shows it under the name of the user it is from. */
    static String describe(Store store, Store.Notice n) {
        switch (n.kind) {
            case "comment":
                Store.Comment c = comment(store, n.targetId);
                return c != null ? c.text : n.text;
            case "like":
                return "liked your post";
            case "follow":
                return "started following you";
            case "follow_request":
                return "asked to follow you";
            default:
                return n.text == null || n.text.isEmpty() ? n.kind : n.text;
        }
    }

    static com.dalrario.kwik.model.user.User from(Request r, Store.Notice n) {
        Store.User user = r.store.user(n.fromId);
        return user == null ? new com.dalrario.kwik.model.user.User() : Models.user(r, user);
    }

    /** The comment a notice is about (its target is the comment), or null. */
    static Store.Comment comment(Store store, String id) {
        for (Store.Comment c : store.comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The post a notice is about: its target, or the post of the comment that is its target. */
    static Store.Post post(Store store, String id) {
        Store.Comment comment = comment(store, id);
        return store.post(comment != null ? comment.postId : id);
    }

    static Comment comment(Request r, Store.Comment c, Store.Post post) {
        Store.User author = r.store.user(c.userId);
        Store.Comment answered = c.replyTo == null ? null : comment(r.store, c.replyTo);
        Store.User answeredAuthor = answered == null ? null : r.store.user(answered.userId);
        // its picture or video as the comment list has it
        Comment listed = CommentCalls.comment(r, c);
        return new Comment(c.id, listed.getType(), c.text, c.time,
                author == null ? new com.dalrario.kwik.model.user.User() : Models.user(r, author),
                Store.count(r.store.commentLikes, c.id), false,
                answeredAuthor == null ? null : answeredAuthor.id, answeredAuthor == null ? null : answeredAuthor.name,
                0, c.postId,
                post == null ? 0 : post.type == Store.Post.VIDEO ? 1 : 2, post == null ? "" : post.userId,
                listed.getPicture(), listed.getVideo(), listed.getThumbnail());
    }
}
