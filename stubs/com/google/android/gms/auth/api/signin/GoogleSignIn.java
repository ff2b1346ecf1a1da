package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in (a sign-in service this build does not include). Its sign-in page
 * belongs to Play services, which this build does not have, so no account ever comes back: a
 * result intent reads as a failed sign-in.
 */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Task.forException(new IllegalStateException("Google sign-in is not available in this build"));
    }
}
