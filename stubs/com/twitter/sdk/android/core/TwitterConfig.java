/*
 * Builder keeps the application context, else the given one, plus the credentials.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for the Twitter sign-in kit's configuration (a sign-in service this build does not
 * include).
 */
public final class TwitterConfig {
    public final Context context;
    public final TwitterAuthConfig twitterAuthConfig;

    TwitterConfig(Context context, TwitterAuthConfig twitterAuthConfig) {
        this.context = context;
        this.twitterAuthConfig = twitterAuthConfig;
    }

    public static final class Builder {
        private final Context context;
        private TwitterAuthConfig authConfig;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, authConfig);
        }
    }
}
