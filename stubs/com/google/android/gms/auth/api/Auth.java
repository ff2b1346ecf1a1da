package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' auth entry points (a sign-in service this build does not
 * include).
 */
public final class Auth {
    public static final Api CREDENTIALS_API = new Api("Auth.CREDENTIALS_API");
    public static final CredentialsApi CredentialsApi = new CredentialsApi();

    private Auth() {
    }
}
