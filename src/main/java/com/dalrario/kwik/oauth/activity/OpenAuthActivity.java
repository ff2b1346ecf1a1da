/*
 * Drives a third-party sign-in flow. A launch intent from createAuthIntent, or a VIEW redirect, is
 * mapped to an account type, and the first such type binds one AuthPresenter to the content view.
 * Later steps reach the presenter as EventBus posts: LoginContract to start, and ActivityResult
 * for redirects and activity results. The activity finishes itself when the intent, the type or
 * the result data is missing. Before handling the launch intent, onCreate registers the default
 * providers if the registry is empty.
 */
package com.dalrario.kwik.oauth.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.model.user.params.AuthAccount;

import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.auth.login.AuthPresenter;
import app.login.model2.ActivityResult;
import app.login.model2.LoginContract;
import app.auth.registry.AuthRegistry;
import app.login.twitter.ThirdPartyAuth;
import app.auth.setup.AuthProvidersRegistrar;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class OpenAuthActivity extends ThemedPageActivity {
    public AuthPresenter mAuthPresenter;
    /**
     * Returns null for a null type, so callers must check before starting it. REORDER_TO_FRONT
     * brings an existing instance forward instead of creating another one.
     */
    public static Intent createAuthIntent(AuthAccount.Type type) {
        if (type == null) {
            return null;
        }

        Intent intent = new Intent(AppContext.getContext(), OpenAuthActivity.class);

        intent.setAction("com.velbeno.gifshow.oauth.LOGIN");
        intent.putExtra("auth_type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return intent;
    }

    /**
     * The LOGIN action carries the type as a serializable extra. A VIEW intent is matched by
     * prefix against the current provider's redirect URI, so data made of that redirect URI plus a
     * query string yields that provider's account type. Any other action, or a missing provider,
     * gives null.
     */
    public final AuthAccount.Type parseAuthType(Intent intent) {
        if (TextUtils.equals("com.velbeno.gifshow.oauth.LOGIN", intent.getAction())) {
            Serializable authTypeString = intent.getSerializableExtra("auth_type");
            return authTypeString != null ? (AuthAccount.Type) authTypeString : null;
        } else if (TextUtils.equals(Intent.ACTION_VIEW, intent.getAction())) {
            Uri uri = intent.getData();
            ThirdPartyAuth current = AuthRegistry.getInstance().getCurrent();
            if (uri != null && current != null && uri.toString().startsWith(current.getRedirectUri())) {
                return current.getAccountType();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public final void handleAuthIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        // The presenter is built only once per activity instance; later intents reuse it and only
        // post events.
        if (mAuthPresenter == null) {
            AuthAccount.Type authType = parseAuthType(intent);
            if (authType == null) {
                finish();
                return;
            }

            View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            mAuthPresenter = new AuthPresenter();
            mAuthPresenter.attachView(rootView);
            mAuthPresenter.bindModel(authType, this);
        }

        if (TextUtils.equals("com.velbeno.gifshow.oauth.LOGIN", intent.getAction())) {
            EventBus.getDefault().post(new LoginContract());
        } else if (TextUtils.equals(Intent.ACTION_VIEW, intent.getAction())) {
            // Request and result codes are zero because the redirect arrived as an intent, not as
            // an activity result.
            EventBus.getDefault().post(new ActivityResult(0, 0, intent));
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no data ends the flow instead of posting an event.
        if (data == null) {
            finish();
            return;
        }

        EventBus.getDefault().post(new ActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AuthRegistry.getInstance().isEmpty()) {
            AuthProvidersRegistrar.registerDefaults();
        }

        handleAuthIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mAuthPresenter stays null if the first intent was rejected, so the destroy call is
        // guarded.
        if (mAuthPresenter != null) {
            mAuthPresenter.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAuthIntent(getIntent());
    }
}
