/*
 * Result of a login, holding the new-user flag, the token fields, the SNS profile as raw JSON
 * text, the parsed user profile and an extra JSON object.
 */
package com.kwai.middleware.login.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    public static final long serialVersionUID = -2068303684623338689L;

    @SerializedName("isNewUser")
    public boolean mIsNewUser = false;

    @SerializedName("tokenInfo")
    public TokenInfo mTokenInfo;

    /**
     * Stored as a JSON string rather than an object. LoginInfoDeserializer fills it with the
     * element's JSON text, or with "" when the element is absent.
     */
    @SerializedName("snsProfile")
    public String mSnsProfileJson;

    @SerializedName("userProfile")
    public UserProfile mUserProfile;

    @SerializedName("extraMap")
    public JsonObject mExtraMap;
}
