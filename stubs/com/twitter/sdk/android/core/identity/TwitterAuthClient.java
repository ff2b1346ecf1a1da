package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for the Twitter sign-in kit's authorisation client (a sign-in service this build does
 * not include): it signs nobody in, so every authorisation ends in failure at once.
 */
public class TwitterAuthClient {
    public static final int REQUEST_CODE = 140;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("Twitter sign-in is not available in this build"));
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void cancelAuthorize() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
