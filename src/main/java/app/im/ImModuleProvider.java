/*
 * Exposes the IM feature through the NotificationModule API, registered for injection. It reports
 * whether a notification for a type and target was already shown and builds the message-detail
 * intent for a sender. It also supplies ImInitializer as the startup module and creates the
 * message list fragment.
 */
package app.im;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.message.detail.MessageDetailActivity;
import com.xyz.library.inject.module.InjectModule;

import app.im.kit.NotificationHelper;
import app.main.feature.message.list.MessageListFragment;
import app.init.InitModule;
import com.app.main.plugin.api.notification.NotificationListFragment;
import com.app.main.plugin.api.notification.NotificationModule;

@InjectModule(moduleApi = NotificationModule.class)
public class ImModuleProvider implements NotificationModule {


    @Override
    public boolean isEnabled(int type, String target) {
        // Returns true exactly when NotificationHelper reports this type and target as already
        // shown.
        return NotificationHelper.isAlreadyShown(type, target);
    }

    @Override
    public Intent createNotificationIntent(Context context, String fromUserId) {
        return MessageDetailActivity.createIntent(context, fromUserId);
    }

    @Override
    public InitModule getInitModule() {
        // Each call returns a new ImInitializer; no instance is cached here.
        return new ImInitializer();
    }

    @Override
    public NotificationListFragment createFragment() {
        return MessageListFragment.newInstance();
    }
}
