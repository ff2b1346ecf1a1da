package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' saved-credentials API (a sign-in service this build does not
 * include). The phone number picker it opens is Play services' own screen, which this build does
 * not have, so the intent it hands out finds no activity and the picker never answers.
 */
public final class CredentialsApi {
    public static final String ACTION_HINT_PICKER = "com.google.android.gms.auth.api.credentials.PICKER";

    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        Intent intent = new Intent(ACTION_HINT_PICKER).setPackage(client.context.getPackageName() + ".gms");
        return PendingIntent.getActivity(client.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
