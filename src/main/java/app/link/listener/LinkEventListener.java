/*
 * Callbacks for an invalid service token, a request to fetch a new one, and a forced re-login with
 * its auth code and uid.
 */
package app.link.listener;

public interface LinkEventListener {

    /**
     * serviceToken 失效
     */
    void onLinkEventInvalidServiceToken();

    /**
     * 要求重新获取serviceToken
     */
    void onLinkEventGetServiceToken();

    /**
     * signal 对应的登陆信息失效，需要重新登陆
     */
    void onLinkEventRelogin(int authResCode, String loginedUid);
}
