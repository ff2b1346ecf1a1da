/*
 * Stand-in for the app's server (no such server can be had): its relation calls. Following and
 * unfollowing a user (a follow leaves the followed user a notice), a user's following and fans
 * lists, the users the signed-in user may follow (less those they dismissed), the users they can
 * mention, and those of their phone's contacts who have an account.
 */
package server;

import app.atuser.model.AtUserList;
import app.core.base.network.model.ActionResult;
import app.media.util.ContactsCollector;
import app.model.content.WorksUserInfo;
import app.model.response.FriendListResponse;
import app.model.response.NoopResponse;
import app.model.response.RecommendUserPageResponse;
import app.net.retrofit.GsonProvider;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.response.UsersResponse;
import com.dalrario.kwik.model.user.User;

import java.util.ArrayList;
import java.util.List;

public final class RelationCalls {
    /** Users a page. */
    static final int PAGE = 20;

    private RelationCalls() {
    }

    public static void register(Server server) {
        server.on("kam/relation/follow", RelationCalls::follow);
        server.on("kam/relation/fol", RelationCalls::list);
        server.on("kam/user/recommend/list", RelationCalls::recommended);
        server.on("kam/user/recommend/delete", RelationCalls::dismissSuggestion);
        server.on("kam/at/list", RelationCalls::mentionable);
        server.on("go/user/contact/list", RelationCalls::contacts);
    }

    /** touid, ftype (1 follow, 2 unfollow). */
    static ActionResult follow(Request r) {
        Store.User me = r.signedIn();
        Store.User target = ProfileCalls.existing(r, r.param("touid"));
        if (target.id.equals(me.id)) {
            throw new Server.Failure(1020, "You can't follow yourself");
        }
        boolean follow = r.intParam("ftype", 1) == 1;
        if (follow && Store.has(r.store.blocks, target.id, me.id)) {
            throw new Server.Failure(1021, "This user blocked you");
        }
        // a follow takes the caller's own block of the user away (the app's Follow unblocks first):
        // no follow is kept beside a block
        if (follow) {
            r.store.mark(r.store.blocks, me.id, target.id, false);
        }
        if (r.store.mark(r.store.follows, me.id, target.id, follow) && follow) {
            Store.Notice notice = new Store.Notice();
            notice.id = r.store.newId();
            notice.userId = target.id;
            notice.fromId = me.id;
            notice.kind = "follow";
            notice.targetId = me.id;
            notice.text = "";
            notice.time = r.store.now();
            r.store.notices.add(notice);
        }
        return new ActionResult();
    }

    /** touid, ftype (1 whom they follow, 2 their fans), pcursor: newest first. */
    static FriendListResponse list(Request r) {
        Store.User of = ProfileCalls.existing(r, r.param("touid"));
        boolean following = r.intParam("ftype", 1) == 1;
        List<Store.User> users = new ArrayList<>();
        for (int i = r.store.follows.size() - 1; i >= 0; i--) {
            Store.Mark m = r.store.follows.get(i);
            String other = following ? (m.userId.equals(of.id) ? m.targetId : null)
                    : (m.targetId.equals(of.id) ? m.userId : null);
            if (other != null && r.store.user(other) != null) {
                users.add(r.store.user(other));
            }
        }
        FriendListResponse reply = new FriendListResponse();
        int from = Math.min(r.intParam("pcursor", 0), users.size());
        int to = Math.min(from + PAGE, users.size());
        reply.mUsers = users(r, users.subList(from, to));
        reply.mCursor = to < users.size() ? String.valueOf(to) : FeedCalls.NO_MORE;
        return reply;
    }

    /** need_photo: the users the signed-in user neither is, follows, blocked nor dismissed, with their newest posts. */
    static RecommendUserPageResponse recommended(Request r) {
        Store.User me = r.signedIn();
        RecommendUserPageResponse reply = new RecommendUserPageResponse();
        reply.mRecommendUsers = new ArrayList<>();
        reply.mPrsid = String.valueOf(r.store.now());
        for (Store.User u : r.store.users) {
            if (u.id.equals(me.id) || Store.has(r.store.follows, me.id, u.id) || Store.has(r.store.blocks, me.id, u.id)
                    || Store.has(r.store.dismissedSuggestions, me.id, u.id)) {
                continue;
            }
            WorksUserInfo item = new WorksUserInfo();
            item.mUser = ProfileCalls.user(r, u);
            List<Store.Post> posts = r.store.postsOf(u.id);
            item.mRepresentativeWorks = r.boolParam("need_photo")
                    ? Models.feeds(r, posts.subList(0, Math.min(3, posts.size()))) : new ArrayList<>();
            reply.mRecommendUsers.add(item);
        }
        return reply;
    }

    /** user_id, app_page, prsid: the signed-in user dismisses a suggested user, who is no longer suggested to them. */
    static NoopResponse dismissSuggestion(Request r) {
        Store.User me = r.signedIn();
        Store.User user = ProfileCalls.existing(r, r.param("user_id"));
        r.store.mark(r.store.dismissedSuggestions, me.id, user.id, true);
        return new NoopResponse();
    }

    /** pcursor, count: whom the signed-in user follows, to mention. */
    static AtUserList mentionable(Request r) {
        Store.User me = r.signedIn();
        List<Store.User> users = new ArrayList<>();
        for (int i = r.store.follows.size() - 1; i >= 0; i--) {
            Store.Mark m = r.store.follows.get(i);
            if (m.userId.equals(me.id) && r.store.user(m.targetId) != null) {
                users.add(r.store.user(m.targetId));
            }
        }
        int from = Math.min(r.intParam("pcursor", 0), users.size());
        int to = Math.min(from + r.intParam("count", PAGE), users.size());
        AtUserList reply = new AtUserList();
        reply.mUsers = new ArrayList<>();
        for (User user : users(r, users.subList(from, to))) {
            AtUserInfo info = new AtUserInfo();
            info.mUser = user;
            reply.mUsers.add(info);
        }
        reply.mCursor = to < users.size() ? String.valueOf(to) : FeedCalls.NO_MORE;
        return reply;
    }

    static List<User> users(Request r, List<Store.User> list) {
        List<User> users = new ArrayList<>();
        for (Store.User u : list) {
            users.add(ProfileCalls.user(r, u));
        }
        return users;
    }

    /**
     * contacts (the phone's contacts as JSON: name, mobile): the users whose phone number is one of
     * them, each with the number as the app sent it (its signature), once.
     */
    static UsersResponse contacts(Request r) {
        Store.User me = r.signedIn();
        ContactsCollector.ContactEntry[] contacts = GsonProvider.GSON.fromJson(r.param("contacts", "[]"),
                ContactsCollector.ContactEntry[].class);
        UsersResponse reply = new UsersResponse();
        reply.mUsers = new ArrayList<>();
        reply.mCursor = FeedCalls.NO_MORE;
        for (Store.User u : r.store.users) {
            for (ContactsCollector.ContactEntry contact : contacts) {
                String number = contact.mobile == null ? "" : contact.mobile.replaceAll("[^0-9]", "");
                if (u != me && u.mobile != null && !number.isEmpty()
                        && (number.equals(u.mobile.replaceAll("[^0-9]", ""))
                        || number.equals((u.mobileCountryCode + u.mobile).replaceAll("[^0-9]", "")))) {
                    QUser user = new QUser(u.id, u.name, u.sex, r.fileUrl(u.avatar), null);
                    user.signature = contact.mobile;
                    user.followed = Store.has(r.store.follows, me.id, u.id);
                    reply.mUsers.add(user);
                    break;
                }
            }
        }
        return reply;
    }
}
