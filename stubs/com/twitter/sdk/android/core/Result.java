package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter sign-in kit's call result (a sign-in service this build does not
 * include).
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
