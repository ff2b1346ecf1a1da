/*
 * Briefly goes foreground with notification id 24 on the same channel that
 * ForegroundNotificationService uses. About 500 ms later it leaves foreground, cancels id 24 and
 * stops itself. ForegroundNotificationService starts this service before posting its own
 * notification.
 */
package com.dalrario.kwik.processprotect;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.util2.ThreadUtils;
import app.net.ping.SafeRunnable;

public class ForegroundNotificationCancelService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Posts a notification with the same id as ForegroundNotificationService, then removes it shortly after.
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setSmallIcon(getApplicationInfo().icon);
            builder.setChannelId("FOREGROUND_NOTIFICATION_SERVICE");
            // A failure to go foreground is only logged.
            startForeground(24, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The delayed cleanup is scheduled whatever the try block did, so the service still stops
        // itself after a failed startForeground.
        ThreadUtils.postDelayed(new SafeRunnable() {
            @Override
            public void doWork() {
                ForegroundNotificationCancelService.this.stopForeground(true);
                ((NotificationManager) ForegroundNotificationCancelService.this.getSystemService("notification")).cancel(24);
                ForegroundNotificationCancelService.this.stopSelf();
            }
        }, 500);
        return super.onStartCommand(intent, flags, startId);
    }
}
