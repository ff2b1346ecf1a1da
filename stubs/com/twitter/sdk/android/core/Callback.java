package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter sign-in kit's callback (a sign-in service this build does not
 * include).
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
