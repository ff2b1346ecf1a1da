/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the shared PushSdk instance. The
 * payload of an incoming message is parsed and dispatched, and the result is then handled on the
 * SDK's mainHandler. A new non-empty token is registered for the FIREBASE channel, also through
 * that handler. Any failure while handling a message goes to the SDK's error reporter instead of
 * leaving the callback.
 */
package com.kwai.middleware.firebase;

import android.text.TextUtils;

import base.platform.push.message.utils.YodaUtils;
import base.sdk.push.core.PushSdk;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.model.PushMessageData;

/**
 * Firebase cloud messaging callback Service.
 */
public class KwaiFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * 收到推送消息回调
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            if (PushSdk.Holder.INSTANCE.isLoggable()) {
                String message = "Firebase onMessageReceived message: \n" + remoteMessage;
            }
        } catch (Exception e) {
            PushSdk.Holder.INSTANCE.isLoggable();
        }
        try {
            // Parse runs first and dispatch gets its result. An exception from either one skips
            // the post and goes to the catch below.
            final PushMessageData pushMessageData = PushSdk.Holder.INSTANCE
                .dispatch(PushSdk.Holder.INSTANCE.messageParser.parse(remoteMessage.x()));
            final PushChannel pushChannel = PushChannel.FIREBASE;
            // Posting moves message handling off the service callback thread and onto
            // mainHandler's thread. The local variables are final so the lambda can capture them.
            PushSdk.Holder.INSTANCE.mainHandler.post(() -> YodaUtils
                .handleMessage(KwaiFirebaseMessagingService.this, pushMessageData, pushChannel, false));
        } catch (Exception e) {
            PushSdk.Holder.INSTANCE.isLoggable();
            // Parse and dispatch errors are reported against the FIREBASE channel, and the
            // callback returns normally.
            PushSdk.Holder.INSTANCE.errorReporter.reportParseErrorMsg(PushChannel.FIREBASE, e);
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        PushSdk.Holder.INSTANCE.isLoggable();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushSdk.Holder.INSTANCE.isLoggable();
        // A null or empty token is ignored, so no registration is posted.
        if (!TextUtils.isEmpty(token)) {
            final PushSdk pushSdk = PushSdk.Holder.INSTANCE;
            final String finalToken = token;
            final PushChannel pushChannel = PushChannel.FIREBASE;
            // Registration runs later on mainHandler's thread, not inside this callback.
            pushSdk.mainHandler.post(() -> pushSdk.registerToken(pushChannel, finalToken));
        }

    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        PushSdk.Holder.INSTANCE.isLoggable();
    }
}
