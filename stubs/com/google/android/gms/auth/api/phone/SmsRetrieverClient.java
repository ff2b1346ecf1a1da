package com.google.android.gms.auth.api.phone;

import android.content.Context;

/**
 * Stand-in for Google Play services' SMS retriever client (a sign-in service this build does not
 * include); see {@link SmsRetriever}.
 */
public final class SmsRetrieverClient {
    public final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    public void startSmsRetriever() {
    }
}
