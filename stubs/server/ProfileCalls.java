/*
 * Stand-in for the app's server (no such server can be had): its profile calls. A user's profile
 * and posts, and the signed-in user's changes to their name, sex, text, link and avatar (a file
 * the app uploaded first).
 */
package server;

import app.model.response.PassBackFeedPage;
import app.model.response.UserInfoUpdateResponse;
import app.model.response.UserProfileResponse;

import com.dalrario.kwik.model.user.User;

public final class ProfileCalls {
    private ProfileCalls() {
    }

    public static void register(Server server) {
        server.on("kam/user/profile", ProfileCalls::profile);
        server.on("kam/feed/profile", ProfileCalls::posts);
        server.on("kam/user/modify", ProfileCalls::modify);
        server.on("kam/user/modifyUserText", ProfileCalls::modifyText);
    }

    /** user (the user's id). */
    static UserProfileResponse profile(Request r) {
        UserProfileResponse reply = new UserProfileResponse();
        reply.mUser = user(r, existing(r, r.param("user")));
        return reply;
    }

    /** user_id, pcursor: the user's posts, newest first. */
    static PassBackFeedPage posts(Request r) {
        return FeedCalls.page(r, r.store.postsOf(existing(r, r.param("user_id")).id), "profile");
    }

    /**
     * The signed-in user's user_name, user_sex, link_name and link_url (the profile's link, an
     * address that url/check takes, else code 29), file
     * (an upload token: the new avatar) or bg (the same for the background). An avatar or
     * background change answers with the user's info, the others with the changed fields.
     */
    static Object modify(Request r) {
        Store.User me = r.signedIn();
        String name = r.param("user_name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new Server.Failure(1010, "The name can't be empty");
            }
            me.name = name.trim();
        }
        me.sex = r.param("user_sex", me.sex);
        if (r.param("link_url") != null) {
            // both empty: the link is taken off
            boolean none = r.param("link_name", "").isEmpty() && r.param("link_url").isEmpty();
            if (!none && !PublishCalls.isWebAddress(r.param("link_url"))) {
                throw new Server.Failure(PublishCalls.NO_LINK, "Not a web address");
            }
            me.linkName = none ? null : r.param("link_name", "");
            me.linkUrl = none ? null : r.param("link_url");
        }
        if (r.param("file") != null || r.param("bg") != null) {
            if (r.param("file") != null) {
                me.avatar = uploaded(r, r.param("file"));
            } else {
                me.background = uploaded(r, r.param("bg"));
            }
            return user(r, me).profile;
        }
        return changed(me);
    }

    /** op (the field: user_text), data (its new value). */
    static UserInfoUpdateResponse modifyText(Request r) {
        Store.User me = r.signedIn();
        if (!"user_text".equals(r.param("op"))) {
            throw new Server.Failure(1011, "Unknown field " + r.param("op"));
        }
        me.text = r.param("data", "");
        return changed(me);
    }

    /** The user as Models.user gives them, with whether the caller blocked them. */
    public static User user(Request r, Store.User u) {
        User user = Models.user(r, u);
        Store.User viewer = r.user();
        user.isBlocked = viewer != null && Store.has(r.store.blocks, viewer.id, u.id);
        return user;
    }

    static Store.User existing(Request r, String id) {
        Store.User u = r.store.user(id);
        if (u == null) {
            throw new Server.Failure(1012, "No such user");
        }
        return u;
    }

    /** The file the signed-in user uploaded that this names (its upload token, or the file's URL). */
    private static String uploaded(Request r, String info) {
        Store.User me = r.signedIn();
        for (Store.Upload u : r.store.uploads.values()) {
            if (u.userId.equals(me.id) && u.fileId != null && (u.token.equals(info) || r.fileUrl(u.fileId).equals(info))) {
                r.store.uploads.remove(u.token);
                return u.fileId;
            }
        }
        throw new Server.Failure(1013, "No file was uploaded under " + info);
    }

    private static UserInfoUpdateResponse changed(Store.User me) {
        UserInfoUpdateResponse reply = new UserInfoUpdateResponse();
        reply.mUserName = me.name;
        reply.mUserSex = me.sex;
        reply.mUserText = me.text;
        return reply;
    }
}
