/*
 * Runs the Twitter kit's authorisation as soon as the activity is created, forwards the kit's
 * activity results back to its client, and cancels the authorisation when the activity is
 * destroyed. The one client field ties these three steps together. It is checked for null before
 * results are forwarded or the authorisation is cancelled.
 */
package com.dalrario.kwik.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import app.login.sso.SsoLoginActivity;
import app.login.sso.platform.TwitterPlatform;

/**
 * Signs in with Twitter through the Twitter kit, keeps the session's token, secret and user id in
 * {@link TwitterPlatform}'s store, and returns OK; a failure returns CANCELED with the reason.
 */
public class TwitterSSOActivity extends SsoLoginActivity {
    /**
     * Starts authorisation, receives the results passed on by onActivityResult, and is cancelled
     * in onDestroy.
     */
    private TwitterAuthClient authClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authClient = new TwitterAuthClient();
        // The callback runs only after the kit's sign-in screen returns through onActivityResult
        // below. On success it stores the session and finishes OK; on failure it passes the
        // exception to failLogin.
        authClient.authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                TwitterAuthToken token = session.getAuthToken();
                // The three values go under their own keys in one edit; apply writes them in the
                // background, and the activity finishes right after.
                new TwitterPlatform(TwitterSSOActivity.this).prefs.edit()
                        .putString("twitter_token", token.token)
                        .putString("twitter_s", token.secret)
                        .putString("twitter_id", String.valueOf(session.getUserId()))
                        .apply();
                finishWithResult(Activity.RESULT_OK, new Intent());
            }

            @Override
            public void failure(TwitterException exception) {
                failLogin(exception);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with the client's own request code are forwarded; without this the callback
        // would never be called.
        if (authClient != null && requestCode == authClient.getRequestCode()) {
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any authorisation still pending with the client.
        if (authClient != null) {
            authClient.cancelAuthorize();
        }
    }
}
