/*
 * Stand-in for the app's server (no such server can be had): its user calls. Sign-in with
 * e-mail and password hands out a token that names the user in every later call.
 */
package server;

import com.dalrario.kwik.model.response.LoginUserResponse;

import java.util.UUID;

public final class UserCalls {
    private UserCalls() {
    }

    public static void register(Server server) {
        server.on("kam/user/login/email", UserCalls::loginByEmail);
    }

    /** email, password (as the app sends it: its SHA-256 in hex). */
    static LoginUserResponse loginByEmail(Request r) {
        Store.User user = r.store.userByEmail(r.param("email", ""));
        if (user == null || user.password == null || !user.password.equalsIgnoreCase(r.param("password", ""))) {
            throw new Server.Failure(1001, "Wrong e-mail or password");
        }
        return signedIn(r, user);
    }

    /** The reply of any sign-in: the user, a new token for them, and the session's other keys. */
    public static LoginUserResponse signedIn(Request r, Store.User user) {
        LoginUserResponse reply = new LoginUserResponse();
        reply.mServiceToken = r.store.signIn(user);
        reply.mRefreshToken = r.store.signIn(user);
        reply.mSid = "kam.api";
        reply.mTokenSecurityHex = UUID.randomUUID().toString().replace("-", "");
        reply.mUser = Models.user(r, user);
        return reply;
    }
}
