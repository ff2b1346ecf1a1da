/*
 * Stand-in for the app's server (no such server can be had): its settings calls. The signed-in
 * user's privacy settings (changed one by one, asked for all at once), a post's own privacy (who
 * sees it, comments, downloads and duets, changed by its author alone), the users they blocked
 * (blocking ends the follows between the two), and their account: the e-mail address, phone
 * number and password it holds, and binding a phone number that no account uses to it, with the
 * code sent there (the phone pages' checks), or changing its number to such a one, with the codes
 * sent to both.
 */
package server;

import app.core.base.network.model.ActionResult;
import app.model.content.BlockInfo;
import app.model.response.BlockedUserPage;
import app.model.response.NoopResponse;
import app.model.response.UserProfileResponse;

import com.dalrario.kwik.entity.UserSettings;
import com.dalrario.kwik.model.user.params.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public final class SettingsCalls {
    private SettingsCalls() {
    }

    public static void register(Server server) {
        server.on("kam/user/settings/changeOption", SettingsCalls::changeOption);
        server.on("kam/user/settings/query", r -> {
            UserSettings reply = new UserSettings();
            reply.mUserSettingOption = ProfileCalls.user(r, r.signedIn()).userSettingOption;
            return reply;
        });
        server.on("kam/photo/status/update", SettingsCalls::postPrivacy);
        server.on("kam/photo/comment/status/update", SettingsCalls::postPrivacy);
        server.on("kam/photo/download/status/update", SettingsCalls::postPrivacy);
        server.on("kam/photo/duet/status/update", SettingsCalls::postPrivacy);
        server.on("kam/user/block/add", r -> block(r, true));
        server.on("kam/user/block/delete", r -> block(r, false));
        server.on("kam/user/block/query", SettingsCalls::blocked);
        server.on("kam/user/account/info", SettingsCalls::account);
        server.on("kam/user/bind/mobile", SettingsCalls::bindMobile);
        server.on("kam/user/rebind/mobile", SettingsCalls::rebindMobile);
        server.on("go/user/check/mobile", r -> {
            LoginCalls.needsAccount(LoginCalls.userByMobile(r, "mobileCountryCode"), false, true);
            return new ActionResult();
        });
        server.on("go/user/check/mobileCode", r -> {
            LoginCalls.checkCode(r, LoginCalls.mobileKey(r, "mobileCountryCode"), r.param("mobileCode"));
            return new ActionResult();
        });
    }

    /** key (privacy_user, comment_deny, message_privacy, ...), value. */
    static NoopResponse changeOption(Request r) {
        Store.User me = r.signedIn();
        String key = r.param("key");
        if (key == null || key.isEmpty() || r.param("value") == null) {
            throw new Server.Failure(1040, "No setting given");
        }
        me.options.put(key, r.param("value"));
        return new NoopResponse();
    }

    /**
     * photo_id, status: the signed-in user's own post. Who sees it (0 everyone, 1 private, 2
     * friends), comments (1 off), downloads ("true" allowed) or duets (1 allowed), by the call's path.
     */
    static NoopResponse postPrivacy(Request r) {
        Store.User me = r.signedIn();
        Store.Post post = PhotoCalls.post(r, r.param("photo_id"));
        if (!post.userId.equals(me.id)) {
            throw new Server.Failure(1004, "Only its author can change who sees a post and what they may do");
        }
        if (r.path.equals("kam/photo/status/update")) {
            post.status = r.intParam("status", 0);
        } else if (r.path.equals("kam/photo/comment/status/update")) {
            post.denyComment = r.intParam("status", 0) == 1;
        } else if (r.path.equals("kam/photo/download/status/update")) {
            post.allowDownload = r.boolParam("status");
        } else {
            post.allowDuet = r.intParam("status", 0) != 0;
        }
        return new NoopResponse();
    }

    /** blocked_uid. */
    static NoopResponse block(Request r, boolean block) {
        Store.User me = r.signedIn();
        Store.User target = ProfileCalls.existing(r, r.param("blocked_uid"));
        if (target.id.equals(me.id)) {
            throw new Server.Failure(1041, "You can't block yourself");
        }
        r.store.mark(r.store.blocks, me.id, target.id, block);
        if (block) {
            r.store.mark(r.store.follows, me.id, target.id, false);
            r.store.mark(r.store.follows, target.id, me.id, false);
        }
        return new NoopResponse();
    }

    /** pcursor: the users the signed-in user blocked, newest first. */
    static BlockedUserPage blocked(Request r) {
        Store.User me = r.signedIn();
        List<Store.Mark> marks = new ArrayList<>();
        for (int i = r.store.blocks.size() - 1; i >= 0; i--) {
            Store.Mark m = r.store.blocks.get(i);
            if (m.userId.equals(me.id) && r.store.user(m.targetId) != null) {
                marks.add(m);
            }
        }
        int from = Math.min(r.intParam("pcursor", 0), marks.size());
        int to = Math.min(from + RelationCalls.PAGE, marks.size());
        BlockedUserPage reply = new BlockedUserPage();
        reply.mBlockUsers = new ArrayList<>();
        for (Store.Mark m : marks.subList(from, to)) {
            BlockInfo info = new BlockInfo();
            info.mBlockedTime = m.time;
            info.mBlockedUser = ProfileCalls.user(r, r.store.user(m.targetId));
            reply.mBlockUsers.add(info);
        }
        reply.mCursor = to < marks.size() ? String.valueOf(to) : FeedCalls.NO_MORE;
        return reply;
    }

    /** The signed-in user with their account: what it is bound to, and whether it has a password. */
    static UserProfileResponse account(Request r) {
        Store.User me = r.signedIn();
        UserProfileResponse reply = new UserProfileResponse();
        reply.mUser = ProfileCalls.user(r, me);
        AccountInfo account = reply.mUser.accountInfo;
        account.setBindEmail(me.email != null);
        account.setEmail(me.email == null ? "" : me.email);
        account.setSetPassword(me.password != null);
        account.setBindPhone(me.mobile != null);
        account.setMobile(me.mobile == null ? "" : me.mobile);
        account.setMobileCountryCode(me.mobileCountryCode == null ? "" : me.mobileCountryCode);
        return reply;
    }

    /**
     * mobile_country_code, mobile, mobile_code (the code sent to that number), password (as the app
     * sends it; it becomes the account's password when it has none): binds a number no account uses.
     */
    static String bindMobile(Request r) {
        Store.User me = r.signedIn();
        String countryCode = r.param("mobile_country_code", "");
        String mobile = r.param("mobile", "");
        LoginCalls.needsAccount(r.store.userByMobile(countryCode, mobile), false, true);
        LoginCalls.useCode(r, LoginCalls.mobileKey(r, "mobile_country_code"), r.param("mobile_code"));
        if (me.password == null) {
            me.password = r.param("password");
        }
        me.mobileCountryCode = countryCode;
        me.mobile = mobile;
        return "";
    }

    /**
     * mobile_country_code, mobile, verify_code (the account's number and the code sent there),
     * new_mobile_country_code, new_mobile, new_verify_code (a number no account uses and its code),
     * password (as for bindMobile): the account's number becomes the new one.
     */
    static String rebindMobile(Request r) {
        Store.User me = r.signedIn();
        if (me.mobile == null || !me.mobile.equals(r.param("mobile")) || !me.mobileCountryCode.equals(r.param("mobile_country_code"))) {
            throw new Server.Failure(1042, "This is not the account's phone number");
        }
        String countryCode = r.param("new_mobile_country_code", "");
        String mobile = r.param("new_mobile", "");
        LoginCalls.needsAccount(r.store.userByMobile(countryCode, mobile), false, true);
        LoginCalls.checkCode(r, LoginCalls.mobileKey(r, "mobile_country_code"), r.param("verify_code"));
        LoginCalls.useCode(r, "mobile:" + countryCode + " " + mobile, r.param("new_verify_code"));
        r.store.codes.remove(LoginCalls.mobileKey(r, "mobile_country_code"));
        if (me.password == null) {
            me.password = r.param("password");
        }
        me.mobileCountryCode = countryCode;
        me.mobile = mobile;
        return "";
    }
}
