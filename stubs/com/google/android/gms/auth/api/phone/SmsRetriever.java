package com.google.android.gms.auth.api.phone;

import android.content.Context;

/**
 * Stand-in for Google Play services' SMS retriever (a sign-in service this build does not
 * include): starting it arms nothing, so no SMS_RETRIEVED broadcast follows and the code is typed
 * by hand.
 */
public final class SmsRetriever {
    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }
}
