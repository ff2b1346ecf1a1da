/*
 * Saves the referrer extra of an incoming broadcast to AppSession, then passes the same intent to
 * Google Analytics' CampaignTrackingReceiver; a null intent is ignored and any exception is
 * printed and swallowed.
 */
package com.dalrario.kwik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppSession;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class GSCampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                AppSession.setReferrer(intent.getStringExtra("referrer"));
                new CampaignTrackingReceiver().onReceive(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
