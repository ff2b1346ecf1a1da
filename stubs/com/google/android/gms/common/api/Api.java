package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (a sign-in service this build does not include): names one
 * of its APIs for {@link GoogleApiClient.Builder#addApi}.
 */
public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
