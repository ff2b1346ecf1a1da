/*
 * A module bridge contract for login. It covers logging in and out, reading the login token, and
 * building login Intents. It also handles visitor tokens, Facebook login and its forward text,
 * bound phone lookup, and an InitModule.
 */
package com.dalrario.kwik.module.impl.login;

import android.content.Context;
import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.ui.activity.login.LoginCallback;
import shared.platform.core.model.response.BindPhoneInfo;
import shared.platform.core.module.bridge.ModuleBridge;
import shared.platform.core.module.bridge.callback.ResultCallback;

import java.util.Map;

public interface LoginModuleBridge extends ModuleBridge {

    void logout();

    String getLoginToken();

    InitModule createInitModule();

    /**
     * A deprecated overload keyed by an int request code; the overload below takes a String
     * keyFrom instead.
     */
    @Deprecated
    Intent buildLoginIntent(int requestCode, String from);

    Intent buildLoginIntent(String keyFrom, String from);

    /**
     * Returns nothing directly; the BindPhoneInfo arrives through the ResultCallback.
     */
    void getBindPhone(ResultCallback<BindPhoneInfo> phoneCallback);

    void processVisitorToken(Map<String, String> originalFields);

    void requestVisitorTokenManual();

    void loginWithFacebook(Runnable successCallback);

    String getFacebookForwardText();

    /**
     * A phone login taking cc and phone strings; the outcome reaches the caller only through
     * LoginCallback, since the method returns void.
     */
    void login(Context context, String cc, String phone, LoginCallback loginCallback);

    /**
     * A deprecated login overload that takes an int login type and a token instead of cc and
     * phone.
     */
    @Deprecated
    void login(Context context, int loginType, String token, LoginCallback loginCallback);


}
