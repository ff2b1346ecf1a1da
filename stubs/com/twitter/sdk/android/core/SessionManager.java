package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter sign-in kit's session store (a sign-in service this build does not
 * include): the kit signs nobody in here, so it holds no session.
 */
public class SessionManager<T> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }
}
