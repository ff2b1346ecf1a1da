package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The tokens the server hands out when a session is refreshed: the service token, the pass token
 * used for the next refresh, the hex token security (client salt) and the session id. Callers
 * copy all four onto Me.
 */
public class RefreshTokenResponse {
    @SerializedName("49er.api_st")
    public String mServiceToken;
    @SerializedName("passToken")
    public String mRefreshToken;
    @SerializedName("49er.api_client_salt")
    public String mTokenSecurity;
    @SerializedName("sid")
    public String mSid;
}
