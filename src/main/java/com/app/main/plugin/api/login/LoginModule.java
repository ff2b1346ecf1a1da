package com.app.main.plugin.api.login;

import android.content.Context;
import android.content.Intent;

import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;
import app.init.InitModule;

import com.dalrario.kwik.model.user.params.AccountInfo;

import io.reactivex.Observable;

/**
 * Contract the login plugin implements; callers reach login, session and account-binding screens
 * through it instead of the concrete class.
 */
public interface LoginModule {
    void bindAccount(ThemedPageActivity themedPageActivity, AccountInfo accountInfo);

    InitModule getInitModule();

    Observable<String> getLoginStateObservable();

    void login(Context context, String scene, String fromPage, ResultCallback callback);

    void loginForResult(ThemedPageActivity themedPageActivity, int resultCode, ResultCallback callback);

    void logout();

    /**
     * Declared separately from logout, so callers can drop the session without the logout path.
     */
    void clearSession();

    String getSessionToken();

    boolean isLoggedIn();

    Intent createAccountIntent(Context context);

    Intent createBindIntent(String scene, String fromPage);
}
