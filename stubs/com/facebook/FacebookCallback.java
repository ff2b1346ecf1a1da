package com.facebook;

/**
 * Stand-in for the Facebook SDK's result callback (a sign-in service this build does not
 * include).
 */
public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
