/*
 * Starts a Facebook login as soon as the activity is created and ends the activity with the SDK's
 * answer. The callback is registered with a CallbackManager before the login request is made.
 * onActivityResult hands the SDK's result back to that manager, and that is what fires onSuccess,
 * onCancel or onError. On success, the token, its expiry, the user id and whether the friends
 * permission was granted are saved before the activity returns OK.
 */
package com.dalrario.kwik.login.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.activity.callback.ResultCallback;
import app.login.sso.SsoLoginActivity;
import app.login.sso.platform.FacebookPlatform;
import app.page.ThemedPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs in with Facebook: asks the Facebook SDK for the public profile (and the friends list when
 * asked to), keeps the token the SDK hands back in {@link FacebookPlatform}, and returns OK; a
 * cancel or an error returns CANCELED with the reason.
 */
public class FacebookSSOActivity extends SsoLoginActivity {
    public static final String EXTRA_FRIENDS_PERMISSION = "request_friends_permission";
    public static final String PERMISSION_FRIENDS = "user_friends";

    private CallbackManager callbackManager;

    /**
     * From a ThemedPageActivity, the result comes back through callback with requestCode. Any
     * other context starts the activity in a new task with startActivity, and there no result is
     * delivered to the caller.
     */
    public static void launch(Context context, int requestCode, ResultCallback callback,
            boolean requestFriendsPermission) {
        Intent intent = new Intent(context, FacebookSSOActivity.class);
        intent.putExtra(EXTRA_FRIENDS_PERMISSION, requestFriendsPermission);
        if (context instanceof ThemedPageActivity) {
            ((ThemedPageActivity) context).startResultActivity(intent, requestCode, callback);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void start(Context context, int requestCode, ResultCallback callback,
            boolean requestFriendsPermission) {
        launch(context, requestCode, callback, requestFriendsPermission);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, only the public profile is asked for.
        final boolean askFriends = getIntent().getBooleanExtra(EXTRA_FRIENDS_PERMISSION, false);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                FacebookPlatform platform = new FacebookPlatform();
                // The expiry is stored as epoch milliseconds taken from the token's Date.
                platform.saveToken(token.getToken(), token.getExpires().getTime(), token.getUserId());
                // Saved from what the user actually granted, which can lack user_friends even when
                // it was asked for.
                platform.saveFriendsPermission(token.getPermissions().contains(PERMISSION_FRIENDS));
                finishWithResult(Activity.RESULT_OK, new Intent());
            }

            @Override
            public void onCancel() {
                cancelLogin();
            }

            @Override
            public void onError(FacebookException error) {
                failLogin(error);
            }
        });
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        if (askFriends) {
            permissions.add(PERMISSION_FRIENDS);
        }
        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the registered FacebookCallback is never called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
