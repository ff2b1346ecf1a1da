package com.twitter.sdk.android.core.internal.oauth;

/**
 * Stand-in for a Twitter guest token (a sign-in service this build does not include).
 */
public class GuestAuthToken extends OAuth2Token {
    public GuestAuthToken(String accessToken) {
        super(accessToken);
    }
}
