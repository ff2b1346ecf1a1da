package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for a Facebook sign-in result (a sign-in service this build does not include).
 */
public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
