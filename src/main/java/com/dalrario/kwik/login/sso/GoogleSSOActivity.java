package com.dalrario.kwik.login.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import app.login.sso.SsoLoginActivity;
import app.login.sso.google.GoogleSignInHelper;
import app.login.sso.platform.GooglePlatform;

/**
 * Signs in with Google: opens Google's sign-in page, keeps the ID token of the account chosen
 * there in {@link GooglePlatform}, and returns OK; backing out cancels, and a missing page or a
 * failed sign-in returns CANCELED with the reason.
 */
public class GoogleSSOActivity extends SsoLoginActivity {
    public static final int REQUEST_SIGN_IN = 295;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(GoogleSignInHelper.createSignInClient(this).getSignInIntent(), REQUEST_SIGN_IN);
        } catch (ActivityNotFoundException e) {
            failLogin(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SIGN_IN) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            cancelLogin();
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (!task.isSuccessful()) {
            failLogin(task.getException());
            return;
        }
        String idToken = task.getResult().getIdToken();
        if (TextUtils.isEmpty(idToken)) {
            failLogin(new IllegalStateException("Google sign-in gave no ID token"));
            return;
        }
        new GooglePlatform().saveToken(idToken);
        finishWithResult(Activity.RESULT_OK, new Intent());
    }
}
