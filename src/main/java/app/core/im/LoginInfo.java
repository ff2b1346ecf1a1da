package app.core.im;

/**
 * What the IM link logs in with after a token refresh: the security token, the service token and
 * the user id.
 */
public class LoginInfo {
    public final String appToken;
    public final String userName;
    public final String userId;

    public LoginInfo(String appToken, String userName, String userId) {
        this.appToken = appToken;
        this.userName = userName;
        this.userId = userId;
    }
}
