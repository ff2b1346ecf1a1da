/*
 * On API 24 and below, when AppSession enables it, onCreate starts
 * ForegroundNotificationCancelService (on API 18 and up). Then, unless the device model matches
 * isProblemModel, it calls startForeground with notification id 24 on the
 * FOREGROUND_NOTIFICATION_SERVICE channel. Exceptions from either step are only logged. On newer
 * APIs, or when the feature is disabled, the service does nothing beyond staying started.
 */
package com.dalrario.kwik.processprotect;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.core.AppSession;

public class ForegroundNotificationService extends Service {
    // Device models on which no foreground notification is posted.
    public static boolean isProblemModel() {
        // The match is a prefix test on the uppercased Build.MODEL, so a model string "k33a"
        // becomes "K33A" and matches.
        String upperCase = Build.MODEL.toUpperCase();
        return upperCase.startsWith("A701") || upperCase.startsWith("A702") || upperCase.startsWith("K33") || upperCase.startsWith("K53") || upperCase.startsWith("VIVO V3") || upperCase.startsWith("SM-J700") || upperCase.startsWith("SM-J500") || upperCase.startsWith("A37") || upperCase.startsWith("HT7") || upperCase.startsWith("SM-N900");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT <= 24 && AppSession.isForegroundEnabled()) {
            try {
                // Below API 18 the cancel service is not started, and only this service's
                // notification is posted.
                if (Build.VERSION.SDK_INT >= 18) {
                    startService(new Intent(this, ForegroundNotificationCancelService.class));
                }
                if (!isProblemModel()) {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
                    builder.setSmallIcon(getApplicationInfo().icon);
                    builder.setChannelId("FOREGROUND_NOTIFICATION_SERVICE");
                    startForeground(24, builder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY, so the system may recreate the service after killing it, and onCreate then
        // runs its checks again.
        return 1;
    }
}
