package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account (a sign-in service this build does not include).
 */
public final class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
