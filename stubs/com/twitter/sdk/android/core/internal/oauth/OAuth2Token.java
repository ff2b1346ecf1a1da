package com.twitter.sdk.android.core.internal.oauth;

/**
 * Stand-in for a Twitter app-only token (a sign-in service this build does not include).
 */
public class OAuth2Token {
    private final String accessToken;

    public OAuth2Token(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
