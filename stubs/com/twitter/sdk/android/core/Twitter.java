package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter sign-in kit (a sign-in service this build does not include): keeps the
 * configuration the app starts it with; nothing reads it, as the kit signs nobody in here.
 */
public final class Twitter {
    private static TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
