/*
 * A started service that goes foreground with a downloading notification on the "start" action. On
 * "stop" it leaves foreground, removing the notification, and stops itself; any other or missing
 * action does nothing. Tapping the notification opens the empty intent supplied by the user
 * profile module.
 */
package com.dalrario.kwik.player.feed.poornetwork;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dalrario.kwik.R;
import com.xyz.library.inject.module.ModuleManager;

import androidx.core.app.NotificationCompat;

import com.app.main.plugin.api.userprofile.UserProfileModule;

public class PoorNetworkDownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, is treated as having no action.
        String action = intent != null ? intent.getAction() : null;
        if (TextUtils.equals("start", action)) {
            PendingIntent activity = PendingIntent.getActivity(this, 0, ModuleManager.getModule(UserProfileModule.class).createEmptyIntent(), 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default");
            builder.setContentTitle(getText(R.string.downloading));
            builder.setContentText(getText(R.string.poor_net_downloading));
            builder.setSmallIcon(R.drawable.ic_app_notification_small);
            builder.setContentIntent(activity);
            startForeground(4095, builder.build());
        } else if (TextUtils.equals("stop", action)) {
            stopForeground(true);
            stopSelf();
        }
        // 1 is START_STICKY, asking the system to restart the service after killing it.
        return 1;
    }
}
