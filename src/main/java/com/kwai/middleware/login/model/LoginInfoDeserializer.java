package com.kwai.middleware.login.model;

import base.app.account.config.AccountConfig;
import base.platform.middleware.login.core.LoginSdk;
import shared.app.util.json.JsonUtils;
import base.sdk.config.ConfigHolder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Builds a LoginInfo by hand from a login JSON object. It reads the new-user flag and the raw
 * snsProfile element, then deserializes userProfile through the context. Token fields come from a
 * nested "tokenInfo" object when one is present, or otherwise from the top-level object itself. In
 * the flat case, the service token is read from a key formed from serviceName. The extraMap field
 * is never set, so it stays null.
 */
public class LoginInfoDeserializer implements JsonDeserializer<LoginInfo> {
    /**
     * Prefix for the service-token key: for serviceName "svc", the flat branch reads the key
     * "svc_st".
     */
    public String serviceName;

    public LoginInfoDeserializer(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public LoginInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        JsonObject jsonObject = (JsonObject) json;

        // is new user
        boolean isNewUser = JsonUtils.getBoolean(jsonObject, "isNewUser", false);

        // Kept as a JsonElement so it can be stored later as JSON text instead of being parsed.
        JsonElement snsProfile = JsonUtils.getElement(jsonObject, "snsProfile");
        JsonElement userProfileJson = JsonUtils.getElement(jsonObject, "userProfile");

        // the settings reference is null here, so this lookup always throws
        if ((AccountConfig.ProfileProvider) ((ConfigHolder) ((LoginSdk.Settings) null).owner.holder)
                .config.profileProvider == null) {
            throw null;
        }
        UserProfile userProfile = context.deserialize(userProfileJson, null);

        TokenInfo tokenInfo;

        // Supports two layouts. In the nested layout, mServiceToken comes from the "serviceToken"
        // field inside "tokenInfo". In the flat layout, it comes from the serviceName key below.
        if (jsonObject.has("tokenInfo")) {
            JsonElement tokenInfoJson = JsonUtils.getElement(jsonObject, "tokenInfo");
            tokenInfo = context.deserialize(tokenInfoJson, TokenInfo.class);
        }
        else {
            // token info
            tokenInfo = context.deserialize(jsonObject, TokenInfo.class);
            // serviceToken
            JsonElement serviceTokenElement = jsonObject.a(serviceName + "_st");
            // Only a JsonPrimitive is accepted, and anything else, including a missing key, gives
            // "". This value replaces whatever "serviceToken" Gson had bound in the line above.
            String serviceToken =
                serviceTokenElement != null && serviceTokenElement instanceof JsonPrimitive ?
                    serviceTokenElement.getAsString() : "";
            tokenInfo.mServiceToken = serviceToken;
        }

        // login info
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.mIsNewUser = isNewUser;
        loginInfo.mTokenInfo = tokenInfo;
        // An absent snsProfile is stored as "" rather than null.
        loginInfo.mSnsProfileJson = snsProfile != null ? snsProfile.toString() : "";
        loginInfo.mUserProfile = userProfile;

        return loginInfo;
    }

}
