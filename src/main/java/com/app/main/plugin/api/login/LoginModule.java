/*
 * Declares the login contract that callers go through. It covers starting login, or login for a
 * result, with a ResultCallback; logging out; deleting an account; and reading the JWT token as an
 * Observable or the session token directly. It also supplies an InitModule and builds Intents for
 * the login and QR screens.
 */
package com.app.main.plugin.api.login;

import android.content.Context;
import android.content.Intent;

import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;
import app.init.InitModule;

import com.dalrario.kwik.model.user.params.AccountInfo;

import io.reactivex.Observable;

public interface LoginModule {
    void deleteAccount(ThemedPageActivity themedPageActivity, AccountInfo accountInfo);

    InitModule getInitModule();

    Observable<String> getJwtToken();

    void login(Context context, String scene, String fromPage, ResultCallback callback);

    void loginForResult(ThemedPageActivity themedPageActivity, int resultCode, ResultCallback callback);

    void logout();

    /** Refreshes what the login pages show (their QR code assets) while nobody is logged in. */
    void refreshLoginState();

    String getSessionToken();

    boolean isActive();

    Intent buildQrIntent(Context context);

    Intent createLoginIntent(String scene, String fromPage);
}
