package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Google sign-in's client (a sign-in service this build does not include): the
 * sign-in intent names Play services' sign-in page, which no app here answers; signing out has
 * nothing to clear.
 */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public final Activity activity;
    public final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
    }

    public void signOut() {
    }
}
