/*
 * Stand-in for the app's server (no such server can be had): its account calls beside e-mail
 * sign-in (UserCalls). Sign-up and sign-in by phone, sign-up by e-mail, the checks of the sign-up
 * steps, password reset, account deletion and sign-out. A code "sent by SMS or e-mail" is a random
 * four-digit code written to this server's log, where the user reads it; the last code sent to an
 * address is the one that counts.
 */
package server;

import com.dalrario.kwik.model.response.LoginUserResponse;
import com.dalrario.kwik.model.response.RegisterUserResponse;

import app.model.response.NoopResponse;
import app.model.response.UserNameError;
import app.network.util.ParamKeys;
import match.result.ApiResponse;

import java.security.SecureRandom;

public final class LoginCalls {
    /** check/mobile and check/email: the account exists and has a password (sign in with it). */
    static final int HAS_PASSWORD = 503;
    /** check/mobile and check/email: the account exists without a password (set one with a code). */
    static final int NO_PASSWORD = 11000;
    /** check/mobile and check/email: the address belonged to an account that was deleted (the app closes its page). */
    static final int DELETED = 1045;
    static final int WRONG_CODE = 1010;
    static final int NO_ACCOUNT = 1011;
    static final int IN_USE = 1012;
    static final int BAD_INPUT = 1013;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginCalls() {
    }

    public static void register(Server server) {
        server.on("kam/user/check/mobile", r -> check(r, userByMobile(r, "mobileCountryCode"), mobileKey(r, "mobileCountryCode")));
        server.on("kam/user/check/email", r -> check(r, r.store.userByEmail(r.param("email", "")), emailKey(r.param("email", ""))));
        server.on("kam/user/check/birthday", LoginCalls::checkBirthday);
        server.on("kam/user/check/userName", LoginCalls::checkUserName);
        server.on("kam/user/check/mobileCode", r -> checkCode(r, mobileKey(r, "mobileCountryCode"), r.param("mobileCode")));
        server.on("kam/user/check/emailVerifyCode", r -> checkCode(r, emailKey(r.param("email", "")), r.param("verify_code")));
        server.on("kam/user/requestMobileCode", LoginCalls::requestMobileCode);
        server.on("kam/user/request/emailVerifyCode", LoginCalls::requestEmailCode);
        server.on("kam/user/register/mobile", LoginCalls::registerByMobile);
        server.on("kam/user/register/email", LoginCalls::registerByEmail);
        server.on("kam/user/login/mobile", LoginCalls::loginByMobile);
        server.on("kam/user/reset/mobile", r -> reset(r, userByMobile(r, "mobileCountryCode"),
                mobileKey(r, "mobileCountryCode"), r.param("mobileCode")));
        server.on("kam/user/reset/email", r -> reset(r, r.store.userByEmail(r.param("email", "")),
                emailKey(r.param("email", "")), r.param("verify_code")));
        server.on("kam/user/deleteVerify", LoginCalls::deleteVerify);
        server.on("kam/user/delete", LoginCalls::delete);
        server.on("kam/user/logout", LoginCalls::logout);
    }

    static Store.User userByMobile(Request r, String countryCodeParam) {
        return r.store.userByMobile(r.param(countryCodeParam, ""), r.param("mobile", ""));
    }

    static String mobileKey(Request r, String countryCodeParam) {
        return "mobile:" + r.param(countryCodeParam, "") + " " + r.param("mobile", "");
    }

    static String emailKey(String email) {
        return "email:" + email.toLowerCase();
    }

    /** Success: no such account yet (sign up); else how the holder goes on. */
    static NoopResponse check(Request r, Store.User user, String key) {
        if (user == null && r.store.deletedAddresses.contains(key)) {
            throw new Server.Failure(DELETED, "This account has been deleted");
        } else if (user == null) {
            return new NoopResponse();
        } else if (user.password == null) {
            throw new Server.Failure(NO_PASSWORD, "Set a password for this account");
        }
        throw new Server.Failure(HAS_PASSWORD, "This account exists, enter its password");
    }

    static NoopResponse checkBirthday(Request r) {
        long birthday = Long.parseLong(r.param("birthday", "0"));
        if (birthday <= 0 || birthday > r.store.now()) {
            throw new Server.Failure(BAD_INPUT, "Choose a birthday in the past");
        }
        return new NoopResponse();
    }

    /** A name another user holds fails with a free name to take instead. */
    static Object checkUserName(Request r) {
        String name = r.param("userName", "").trim();
        Store.User caller = r.user();
        if (!nameTaken(r.store, name, caller)) {
            return new NoopResponse();
        }
        UserNameError error = new UserNameError();
        int n = 1;
        while (nameTaken(r.store, name + n, caller)) {
            n++;
        }
        error.mNewUserName = name + n;
        error.mErrorMessage = "The name " + name + " is taken";
        return new ApiResponse<>(error, IN_USE, error.mErrorMessage);
    }

    static boolean nameTaken(Store store, String name, Store.User caller) {
        for (Store.User u : store.users) {
            if (u != caller && name.equalsIgnoreCase(u.name)) {
                return true;
            }
        }
        return false;
    }

    static NoopResponse checkCode(Request r, String key, String code) {
        if (code == null || !code.equals(r.store.codes.get(key))) {
            throw new Server.Failure(WRONG_CODE, "The verification code is wrong");
        }
        return new NoopResponse();
    }

    /** Types 834 (reset) and 840 (delete) go to an account's number; 833 (sign up) and 837 (bind) to a free one. */
    static NoopResponse requestMobileCode(Request r) {
        int type = r.intParam("type", 0);
        String number = r.param("mobile", "");
        if (number.isEmpty()) {
            throw new Server.Failure(BAD_INPUT, "Enter a phone number");
        }
        needsAccount(userByMobile(r, "mobileCountryCode"), type == 834 || type == 840, type == 833 || type == 837);
        send(r, mobileKey(r, "mobileCountryCode"), type, r.boolParam("use_voice") ? "by voice call" : "by SMS");
        return new NoopResponse();
    }

    /** Types 4 (reset) and 5 (delete) go to an account's address; 1 (sign up) to a free one. */
    static NoopResponse requestEmailCode(Request r) {
        int type = r.intParam("type", 0);
        String email = r.param("email", "");
        if (!email.contains("@")) {
            throw new Server.Failure(BAD_INPUT, "Enter an e-mail address");
        }
        needsAccount(r.store.userByEmail(email), type == 4 || type == 5, type == 1);
        send(r, emailKey(email), type, "by e-mail");
        return new NoopResponse();
    }

    static void needsAccount(Store.User user, boolean account, boolean free) {
        if (account && user == null) {
            throw new Server.Failure(NO_ACCOUNT, "No account uses this address");
        } else if (free && user != null) {
            throw new Server.Failure(IN_USE, "An account already uses this address");
        }
    }

    static void send(Request r, String key, int type, String how) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        r.store.codes.put(key, code);
        Server.log("code " + code + " sent " + how + " to " + key.substring(key.indexOf(':') + 1) + " (type " + type + ")");
    }

    /** The code sent to this address, used up. */
    static void useCode(Request r, String key, String code) {
        checkCode(r, key, code);
        r.store.codes.remove(key);
    }

    static RegisterUserResponse registerByMobile(Request r) {
        String countryCode = r.param("mobileCountryCode", "");
        String mobile = r.param("mobile", "");
        needsAccount(r.store.userByMobile(countryCode, mobile), false, true);
        useCode(r, mobileKey(r, "mobileCountryCode"), r.param("mobileCode"));
        Store.User user = newUser(r, r.param("userName", ""), r.param("gender", "U"));
        user.mobileCountryCode = countryCode;
        user.mobile = mobile;
        return registered(r, user);
    }

    static RegisterUserResponse registerByEmail(Request r) {
        String email = r.param("email", "");
        needsAccount(r.store.userByEmail(email), false, true);
        useCode(r, emailKey(email), r.param("verify_code"));
        Store.User user = newUser(r, r.param("user_name", ""), r.param("gender", "U"));
        user.email = email;
        return registered(r, user);
    }

    /** A user with the call's password and birthday; one with no name is named after their id. */
    static Store.User newUser(Request r, String name, String sex) {
        if (r.param("password", "").isEmpty()) {
            throw new Server.Failure(BAD_INPUT, "Enter a password");
        }
        Store.User user = new Store.User();
        user.id = r.store.newId();
        user.name = name.isEmpty() ? "user" + user.id : name;
        user.sex = sex;
        user.password = r.param("password");
        user.birthday = Long.parseLong(r.param("birthday", "0"));
        user.time = r.store.now();
        r.store.users.add(user);
        return user;
    }

    static RegisterUserResponse registered(Request r, Store.User user) {
        LoginUserResponse session = UserCalls.signedIn(r, user);
        RegisterUserResponse reply = new RegisterUserResponse();
        reply.mServiceToken = session.mServiceToken;
        reply.mRefreshToken = session.mRefreshToken;
        reply.mTokenSecurity = session.mTokenSecurityHex;
        reply.mSid = session.mSid;
        reply.mUser = session.mUser;
        return reply;
    }

    static LoginUserResponse loginByMobile(Request r) {
        Store.User user = userByMobile(r, "mobileCountryCode");
        if (user == null || user.password == null || !user.password.equalsIgnoreCase(r.param("password", ""))) {
            throw new Server.Failure(1001, "Wrong phone number or password");
        }
        return UserCalls.signedIn(r, user);
    }

    /** Sets the account's new password with the code sent to it, and signs the user in. */
    static LoginUserResponse reset(Request r, Store.User user, String key, String code) {
        if (user == null) {
            throw new Server.Failure(NO_ACCOUNT, "No account uses this address");
        }
        if (r.param("password", "").isEmpty()) {
            throw new Server.Failure(BAD_INPUT, "Enter a password");
        }
        useCode(r, key, code);
        user.password = r.param("password");
        return UserCalls.signedIn(r, user);
    }

    /** Type 1: the code sent to the user's number, 2: to their address; 3 (a sign-in platform's token) none of them gives here. */
    static NoopResponse deleteVerify(Request r) {
        Store.User user = r.signedIn();
        String type = r.param("type", "");
        if ("1".equals(type) && user.mobile != null && user.mobile.equals(r.param("mobile"))
                && user.mobileCountryCode.equals(r.param("mobile_country_code"))) {
            useCode(r, mobileKey(r, "mobile_country_code"), r.param("verify_code"));
        } else if ("2".equals(type) && user.email != null && user.email.equalsIgnoreCase(r.param("email", ""))) {
            useCode(r, emailKey(user.email), r.param("verify_code"));
        } else {
            throw new Server.Failure(BAD_INPUT, "This account can't be verified that way");
        }
        r.store.codes.put("delete:" + user.id, "verified");
        return new NoopResponse();
    }

    /**
     * Deletes the signed-in user once deleteVerify passed: their sign-ins, posts and follows go too,
     * and their phone number and address are kept as those of a deleted account.
     */
    static NoopResponse delete(Request r) {
        Store.User user = r.signedIn();
        if (!user.id.equals(r.param("user_id")) || r.store.codes.remove("delete:" + user.id) == null) {
            throw new Server.Failure(BAD_INPUT, "Verify the account before deleting it");
        }
        Store store = r.store;
        if (user.mobile != null) {
            store.deletedAddresses.add("mobile:" + user.mobileCountryCode + " " + user.mobile);
        }
        if (user.email != null) {
            store.deletedAddresses.add(emailKey(user.email));
        }
        store.users.remove(user);
        store.tokens.values().removeIf(user.id::equals);
        store.posts.removeIf(p -> p.userId.equals(user.id));
        store.follows.removeIf(m -> m.userId.equals(user.id) || m.targetId.equals(user.id));
        Server.log("deleted user " + user.id);
        return new NoopResponse();
    }

    static NoopResponse logout(Request r) {
        r.store.tokens.remove(r.param(ParamKeys.getTokenKey(), ""));
        return new NoopResponse();
    }
}
