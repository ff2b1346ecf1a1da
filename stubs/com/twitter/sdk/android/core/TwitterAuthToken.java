package com.twitter.sdk.android.core;

/**
 * Stand-in for a Twitter session's token (a sign-in service this build does not include).
 */
public class TwitterAuthToken {
    public final String token;
    public final String secret;
    public final long expiresAt;

    public TwitterAuthToken(String token, String secret, long expiresAt) {
        this.token = token;
        this.secret = secret;
        this.expiresAt = expiresAt;
    }

    public boolean isExpired() {
        return expiresAt != 0L && expiresAt < System.currentTimeMillis();
    }
}
