package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter sign-in kit's error (a sign-in service this build does not include).
 */
public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
