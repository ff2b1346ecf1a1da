package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.internal.TwitterApi;

/**
 * Stand-in for the Twitter kit's token service (a sign-in service this build does not include):
 * it hands out no guest token, so each request ends in failure.
 */
public class OAuth2Service {
    public final TwitterCore twitterCore;
    public final TwitterApi api;

    public OAuth2Service(TwitterCore twitterCore, TwitterApi api) {
        this.twitterCore = twitterCore;
        this.api = api;
    }

    public void requestGuestAuthToken(Callback<GuestAuthToken> callback) {
        callback.failure(new TwitterException("Twitter guest tokens are not available in this build"));
    }
}
