package app.media.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the app's notifications in their channels ("download", "message", ...): the channel is
 * made the first time it is used (from Android 8 on, where notifications need one).
 */
public final class NotificationUtils {

    public static void show(NotificationManager manager, int id, NotificationCompat.Builder builder,
            String channelId) {
        ensureChannel(manager, channelId);
        builder.setChannelId(channelId);
        manager.notify(id, builder.build());
    }

    /** As show, with the channel id also as the notification's tag. */
    public static void notifyTagged(NotificationManager manager, int id,
            NotificationCompat.Builder builder, String channelId) {
        ensureChannel(manager, channelId);
        builder.setChannelId(channelId);
        manager.notify(channelId, id, builder.build());
    }

    static void ensureChannel(NotificationManager manager, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
