/*
 * Exposes the message module through its bridge interface: it reports itself available, creates
 * the messaging init module and home fragment, builds an Intent that opens the detail screen for
 * one user, and cancels the tracked push notifications.
 */
package com.dalrario.kwik.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import base.app.core.init.InitModule;
import base.core.app.activity.ActivityStack;
import base.core.app.messaging.MessageInitModule;
import base.core.app.messaging.push.MessagePushManager;
import base.core.app.module.bridge.message.BaseMessageFragment;

import com.dalrario.kwik.message.detail.MessageDetailActivity;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;

public class MessageModuleBridgeImpl implements MessageModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public InitModule createMessageInitModule() {
        return new MessageInitModule();
    }

    @Override
    public BaseMessageFragment createMessageFragment() {
        return new base.core.app.messaging.home.MessageFragment();
    }

    @Override
    public Intent buildMessageDetailIntent(Context context, String targetUser) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // The user is carried as a plain string extra under "target_user", so the receiving
        // activity must read that same key.
        intent.putExtra("target_user", targetUser);
        return intent;
    }

    @Override
    public void clearMessagePush() {
        // Each id recorded in the shared MessagePushManager.notificationIds is cancelled through
        // the system NotificationManager; the list is cleared only after the loop, because
        // clearing first would leave nothing to cancel.
        for (int id : MessagePushManager.notificationIds) {
            ((NotificationManager) ActivityStack.appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
        MessagePushManager.notificationIds.clear();
    }
}
