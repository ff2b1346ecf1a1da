package com.dalrario.kwik.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrario.kwik.model.user.params.AuthAccount;
import com.dalrario.kwik.oauth.activity.OpenAuthActivity;

import app.login.sso.SsoLoginActivity;
import app.login.sso.platform.InstagramPlatform;

/**
 * Signs in with Instagram through the app's own authorisation page ({@link OpenAuthActivity}),
 * keeps the account's token in {@link InstagramPlatform}, and returns OK; backing out cancels,
 * and an account without a token fails.
 */
public class InstagramSSOActivity extends SsoLoginActivity {
    public static final int REQUEST_AUTH = 292;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(OpenAuthActivity.createAuthIntent(AuthAccount.Type.Instagram), REQUEST_AUTH);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AUTH) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            cancelLogin();
            return;
        }
        AuthAccount account = data.getParcelableExtra("auth_account");
        if (account == null || TextUtils.isEmpty(account.getTicket())) {
            failLogin(new IllegalStateException("Instagram gave no token"));
            return;
        }
        new InstagramPlatform().saveToken(account.getTicket());
        finishWithResult(Activity.RESULT_OK, new Intent());
    }
}
