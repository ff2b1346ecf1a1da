package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter sign-in kit's app credentials (a sign-in service this build does not
 * include).
 */
public final class TwitterAuthConfig {
    public final String consumerKey;
    public final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
