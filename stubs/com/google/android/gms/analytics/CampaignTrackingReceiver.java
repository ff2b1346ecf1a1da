package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Google Analytics' install campaign receiver (Play services count as missing here,
 * see com.google.android.gms.common): there is no analytics service to hand the campaign to, so
 * the store's referrer is only written to the device log.
 */
public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        Log.i("CampaignTracking", "install campaign: " + intent.getStringExtra("referrer"));
    }
}
