/*
 * Login token fields bound by Gson from keys such as "userId" and "passToken". The static parse
 * method also overrides the service token with a value stored under a key built from the service
 * name.
 */
package com.kwai.middleware.login.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Primitives;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token fields parsed from the login json.
 */
public class TokenInfo implements Serializable {

  public static final long serialVersionUID = 2503935685089540478L;

  @SerializedName("userId")
  public String mUserID;
  @SerializedName("serviceToken")
  public String mServiceToken;
  @SerializedName("passToken")
  public String mPassToken;
  @SerializedName("ssecurity")
  public String mSecurity;

  /**
   * First Gson binds the JSON to a TokenInfo. Then org.json reads "<serviceName>_st" into
   * mServiceToken. Example: with serviceName "svc" and {"svc_st":"abc","serviceToken":"x"}, the
   * result is "abc". When the key is missing, optString returns "", which overwrites any
   * "serviceToken" value.
   */
  public static TokenInfo parse(String serviceName, String tokenInfoJson) {
    Gson gson = new Gson();
    TokenInfo tokenInfo = Primitives.wrap(TokenInfo.class)
        .cast(gson.fromJson(tokenInfoJson, (Type) TokenInfo.class));
    try {
      JSONObject jsonObject = new JSONObject(tokenInfoJson);
      // If the text is not a JSON object, JSONException is swallowed and the value bound by Gson
      // is kept.
      tokenInfo.mServiceToken = jsonObject.optString(serviceName + "_st", "");
    } catch (JSONException e) {

    }
    return tokenInfo;
  }

  @Override
  public String toString() {
    Gson gson = new Gson();
    // Serializes every field, the tokens included, back to JSON using the @SerializedName keys.
    return gson.toJson(this);
  }
}
