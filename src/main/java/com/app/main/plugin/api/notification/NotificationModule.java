/*
 * Declares the notification module: it creates the list fragment and Intent, supplies its
 * InitModule, and answers whether a notification type is enabled for a container id.
 */
package com.app.main.plugin.api.notification;

import android.content.Context;
import android.content.Intent;

import app.init.InitModule;

public interface NotificationModule {
    NotificationListFragment createFragment();

    Intent createNotificationIntent(Context context, String fromPage);

    InitModule getInitModule();

    boolean isEnabled(int notificationType, String containerId);
}
