/*
 * Implements the LoginModuleBridge entry points for login, logout, bound-phone lookup and token
 * handling. buildLoginIntent packs the animation, source and title extras for LoginActivity. The
 * login methods start that intent with request code 513 when the context is a BaseActivity, so the
 * callback gets its result. Account state lives in PassportManager's token store, in Me and its
 * preferences, and in the third-party platform objects; logout clears all three before posting a
 * LogoutEvent. processVisitorToken, requestVisitorTokenManual and logout all keep the visitor
 * token under the zikzak.api.visitor key.
 */
package com.dalrario.kwik.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import common.core.app.account.phone.BoundPhone;
import common.core.app.async.callback.result.ResultCallback;
import common.core.app.base.ActivityStack;
import common.core.app.base.activity.BaseActivity;
import common.core.app.base.activity.result.ActivityResultCallback;
import common.core.app.event.LogoutEvent;
import common.core.app.helper.collection.CollectionUtils;
import base.app.core.init.InitModule;
import common.core.app.login.LoginInitModule;
import common.core.app.login.sso.platform.FacebookPlatform;
import common.core.app.login.sso.platform.GooglePlatform;
import common.core.app.login.sso.platform.InstagramPlatform;
import common.core.app.login.sso.platform.LoginPlatform;
import common.core.app.login.sso.platform.TwitterPlatform;
import common.core.app.media.log.TranscodeSession;
import lib.core.prefs.AppPreferences;
import common.core.prefs.UserPreferences;
import common.keys.store.user.data.prefs.scope.PrefKeys;
import common.middleware.net.callback.base.RequestCallback;
import common.outline.helper.rx.ObservableUtils;
import common.passport.client.PassportManager;
import common.passport.client.network.PassportApiProvider;
import common.passport.client.network.PassportServiceImpl;

import com.dalrario.kwik.model.user.params.UserOwnerCount;
import com.dalrario.kwik.login.sso.FacebookSSOActivity;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.kwai.middleware.login.model.TokenInfo;
import com.velbeno.passport.model.BoundPhoneResponse;
import com.velbeno.passport.retrofit.PassportApiRetrofitService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class LoginModuleBridgeImpl implements LoginModuleBridge {
    /**
     * Same value as the request code written literally in both login methods.
     */
    public static final int LOGIN_REQUEST_CODE = 513;

    /**
     * Creates a fresh platform object for each id in the list and calls logout on it, so only
     * Facebook, Google and Twitter are logged out. Any exception ends the loop and is printed, so
     * the platforms after the failing one stay logged in.
     */
    private void logoutAllThirdPartyPlatforms() {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(Integer.valueOf((int) com.dalrario.kwik.R.id.platform_id_facebook));
            arrayList.add(Integer.valueOf((int) com.dalrario.kwik.R.id.platform_id_google));
            arrayList.add(Integer.valueOf((int) com.dalrario.kwik.R.id.platform_id_twitter));
            if (!CollectionUtils.isEmpty((Object) arrayList)) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    int intValue = ((Integer) it.next()).intValue();
                    ActivityStack activityStack = ActivityStack.instance;
                    // Maps the resource id to a platform; an id that matches no branch gives null
                    // and is skipped.
                    LoginPlatform platform = intValue == com.dalrario.kwik.R.id.platform_id_facebook ? new FacebookPlatform() : intValue == com.dalrario.kwik.R.id.platform_id_google ? new GooglePlatform() : intValue == com.dalrario.kwik.R.id.platform_id_instagram ? new InstagramPlatform() : intValue == com.dalrario.kwik.R.id.platform_id_twitter ? new TwitterPlatform() : null;
                    if (platform != null) {
                        platform.logout();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built against ActivityStack.instance instead of a caller context. The three animation extras
     * slide the page in from the bottom and out to the bottom. extra_source becomes
     * LoginActivity.sourceType, and this variant always sets extra_source_str to OTHERS.
     */
    @Override
    public Intent buildLoginIntent(int sourceType, String title) {
        Intent intent = new Intent(ActivityStack.instance, LoginActivity.class);
        intent.putExtra("start_enter_page_animation", com.dalrario.kwik.model.R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", com.dalrario.kwik.model.R.anim.slide_out_to_bottom);
        intent.putExtra("finish_exit_page_animation", com.dalrario.kwik.model.R.anim.slide_out_to_bottom);
        intent.putExtra("extra_source", sourceType);
        intent.putExtra("extra_source_str", "OTHERS");
        intent.putExtra("title", title);
        // REORDER_TO_FRONT brings an existing LoginActivity in the task to the front instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * Same intent as the numeric variant, except the caller gives the source string and no
     * extra_source is put, so LoginActivity reads sourceType as 0.
     */
    @Override
    public Intent buildLoginIntent(String sourceStr, String title) {
        Intent intent = new Intent(ActivityStack.instance, LoginActivity.class);
        intent.putExtra("start_enter_page_animation", com.dalrario.kwik.model.R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", com.dalrario.kwik.model.R.anim.slide_out_to_bottom);
        intent.putExtra("finish_exit_page_animation", com.dalrario.kwik.model.R.anim.slide_out_to_bottom);
        intent.putExtra("extra_source_str", sourceStr);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    @Override
    public InitModule createInitModule() {
        return new LoginInitModule();
    }

    /**
     * Asks the passport server for the bound phone at its base URL plus /phone/get. On success,
     * the response's country code and phone are copied into a BoundPhone and handed to callback.
     * On failure, the stored phone and the user-scoped country code are set to empty strings and
     * callback is never called, so the caller gets no result.
     */
    @Override
    public void getBindPhone(final ResultCallback<BoundPhone> callback) {
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onFailure(Throwable th) {
                UserPreferences.setPhone("");
                UserPreferences.preferences.edit().putString(PrefKeys.scoped("user") + "country_code", "").apply();
            }

            @Override
            public void onSuccess(Object response) {
                BoundPhoneResponse boundPhoneResponse = (BoundPhoneResponse) response;
                String countryCode = boundPhoneResponse.mCountryCode;
                BoundPhone boundPhone = new BoundPhone();
                boundPhone.countryCode = countryCode;
                boundPhone.phone = boundPhoneResponse.mPhone;
                callback.onResult(boundPhone);
            }
        };
        PassportServiceImpl service = (PassportServiceImpl) PassportManager.Holder.INSTANCE.service;
        PassportApiRetrofitService apiService = PassportApiProvider.Holder.INSTANCE.getService();
        String url = service.getServerConfig().getBaseUrl() + "/phone/get";
        service.getSid();
        // Both subscribers wrap requestCallback, the only place the outcome is handled.
        ObservableUtils.schedule(apiService.getBoundPhone(url, "zikzak.api")).subscribe(new PassportServiceImpl.SuccessConsumer(requestCallback), new PassportServiceImpl.ErrorConsumer(requestCallback));
    }

    /**
     * Turns a new FacebookPlatform into JSON through LoginPlatform.toJson and returns the text.
     */
    @Override
    public String getFacebookForwardText() {
        FacebookPlatform facebookPlatform = new FacebookPlatform();
        return LoginPlatform.toJson(facebookPlatform).toString();
    }

    /**
     * Builds a JSON array with one entry per platform that reports isLoggedIn, Facebook first,
     * then Google. For example, with only Google logged in the array has one element, and with
     * neither logged in the result is the string [].
     */
    @Override
    public String getLoginToken() {
        ActivityStack activityStack = ActivityStack.instance;
        JSONArray jSONArray = new JSONArray();
        FacebookPlatform facebookPlatform = new FacebookPlatform();
        if (facebookPlatform.isLoggedIn()) {
            jSONArray.put(LoginPlatform.toJson(facebookPlatform));
        }
        GooglePlatform googlePlatform = new GooglePlatform();
        if (googlePlatform.isLoggedIn()) {
            jSONArray.put(LoginPlatform.toJson(googlePlatform));
        }
        return jSONArray.toString();
    }

    /**
     * Always reports the module as available.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * A BaseActivity context starts the intent with request code 513 and callback. Any other
     * non-null context just starts it, so callback is never called. A null context does nothing.
     */
    @Override
    public void login(Context context, int sourceType, String title, ActivityResultCallback callback) {
        Intent buildLoginIntent = buildLoginIntent(sourceType, title);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForCallback(buildLoginIntent, 513, callback);
        } else if (context != null) {
            context.startActivity(buildLoginIntent);
        }
    }

    /**
     * Runs callback only once Facebook is logged in and facebook_has_friends_permission is stored
     * as true. If either is missing, FacebookSSOActivity starts with request code 514, and both
     * conditions are checked again when it returns, so a cancelled or partial grant skips
     * callback. With no current activity, nothing happens and callback does not run.
     */
    @Override
    public void loginWithFacebook(final Runnable callback) {
        BaseActivity activity = ActivityStack.getCurrentActivity();
        if (activity != null) {
            FacebookPlatform facebookPlatform = new FacebookPlatform();
            if (!facebookPlatform.isLoggedIn() || !facebookPlatform.preferences.getBoolean("facebook_has_friends_permission", false)) {
                FacebookSSOActivity.start(activity, 514, (requestCode, resultCode, data) -> {
                    if (facebookPlatform.isLoggedIn() && facebookPlatform.preferences.getBoolean("facebook_has_friends_permission", false) && callback != null) {
                        callback.run();
                    }
                }, true);
            } else if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Steps run in this order: trim the passport tokens (only while Me reports a login), clear Me
     * and its stored account keys, reset the owner count, log out of the third-party platforms,
     * set the force-login flag, clear the last login platform, and post LogoutEvent last, so
     * subscribers see the cleared state.
     */
    @Override
    @SuppressLint({"CheckResult"})
    public void logout() {
        if (Me.get().isLogin()) {
            PassportManager passportManager = PassportManager.Holder.INSTANCE;
            Map tokens = passportManager.getTokenStore().getTokens();
            if (tokens != null && !tokens.isEmpty()) {
                // Keep only the visitor token across logout.
                HashMap hashMap = new HashMap();
                // Without a visitor token, a refresh is requested and the store is still set to an
                // empty map.
                if (tokens.containsKey("visitor_zikzak.api.visitor")) {
                    hashMap.put("visitor_zikzak.api.visitor", tokens.get("visitor_zikzak.api.visitor"));
                } else {
                    passportManager.refreshVisitorToken();
                }
                passportManager.getTokenStore().setTokens(hashMap);
            }
        }
        // From here on, every step runs whether or not a user was logged in.
        Me me = Me.Holder.INSTANCE;
        me.clear();
        // Removes the token, session and profile keys; four of them are per user, built from a
        // prefix plus me.getId().
        me.preferences.edit().remove("zikzak_service_token").remove("zikzak_refresh_token").remove("zikzak_token_security").remove("zikzak_sid").remove("gifshow_userid").remove("gifshow_avatar").remove("gifshow_avatars").remove("gifshow_background").remove("gifshow_backgrounds").remove("gifshow_sex").remove(ObservableUtils.builder("gifshow_private_user").append(me.getId()).toString()).remove(ObservableUtils.builder("gifshow_allow_comment").append(me.getId()).toString()).remove(ObservableUtils.builder("gifshow_allow_msg").append(me.getId()).toString()).remove(ObservableUtils.builder("gifshow_allow_save").append(me.getId()).toString()).remove("gifshow_name").remove("key_kwaiid").remove("gifshow_owner_count").apply();
        me.ownerCount = new UserOwnerCount();
        logoutAllThirdPartyPlatforms();
        // Both of these flags are written to AppPreferences, not to Me's preferences.
        ObservableUtils.putBoolean(AppPreferences.preferences, "inject_kwai_force_login", true);
        AppPreferences.preferences.edit().putString("latestLoginPlatform", "").apply();
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * Saves the given map under zikzak.api.visitor, the same key the success path of
     * requestVisitorTokenManual uses.
     */
    @Override
    public void processVisitorToken(Map<String, String> tokenMap) {
        PassportManager passportManager = PassportManager.Holder.INSTANCE;
        passportManager.saveTokens("zikzak.api.visitor", tokenMap);
    }

    /**
     * Asks the passport service for a visitor token. Both outcomes log a delay entry with the
     * success flag and the start time taken before the request. Only success saves the returned
     * TokenInfo; failure leaves the stored tokens unchanged.
     */
    @Override
    public void requestVisitorTokenManual() {
        final long startTime = System.currentTimeMillis();
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onFailure(Throwable th) {
                TranscodeSession.log("delay", false, startTime);
            }

            @Override
            public void onSuccess(Object response) {
                TokenInfo tokenInfo = (TokenInfo) response;
                TranscodeSession.log("delay", true, startTime);
                PassportManager passportManager = PassportManager.Holder.INSTANCE;
                passportManager.saveToken("zikzak.api.visitor", tokenInfo);
            }
        };
        PassportServiceImpl service = (PassportServiceImpl) PassportManager.Holder.INSTANCE.service;
        service.requestVisitorToken(requestCallback);
    }

    /**
     * Same launch rules as the numeric login, using the intent whose source string the caller
     * supplies.
     */
    @Override
    public void login(Context context, String sourceStr, String title, ActivityResultCallback callback) {
        Intent buildLoginIntent = buildLoginIntent(sourceStr, title);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForCallback(buildLoginIntent, 513, callback);
        } else if (context != null) {
            context.startActivity(buildLoginIntent);
        }
    }
}
