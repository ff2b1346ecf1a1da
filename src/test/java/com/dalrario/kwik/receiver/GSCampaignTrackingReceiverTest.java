/*
 * Checks that the install-referrer broadcast, sent only to this app's own package, is received and
 * stored. The main looper is drained so the receiver runs, and then the referrer string is read
 * back from the "AppSession" SharedPreferences returned by JsonHelper.fromJsonAny.
 */
package com.dalrario.kwik.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import app.json2.JsonHelper;

@RunWith(RobolectricTestRunner.class)
public class GSCampaignTrackingReceiverTest {

    /** The store's install-referrer broadcast reaches the registered receiver, which keeps the referrer. */
    @Test
    public void theInstallReferrerBroadcastKeepsTheReferrer() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=store"));
        // Robolectric queues the broadcast on the paused main looper, so without idle() the
        // receiver would not have run before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences session = JsonHelper.fromJsonAny("AppSession");
        assertEquals("utm_source=store", session.getString("referrer", null));
    }
}
