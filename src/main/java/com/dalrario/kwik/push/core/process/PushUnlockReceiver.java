/*
 * Turns screen-on and user-present broadcasts into a delayed UNLOCK_PUSH_PROCESS broadcast.
 * setPackage limits it to one package, and PushProcessorReceiver handles it by showing the next
 * queued unlock push. Screen-on counts only when the keyguard is not restricting input, and both
 * paths wait 1000 ms on the main handler before sending.
 */
package com.dalrario.kwik.push.core.process;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import shared.core.app.framework.ActivityStack;
import shared.core.util.ThreadUtils;

/**
 * 屏幕解锁后延时通知PushProcessorReceiver处理解锁push
 */
public final class PushUnlockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Screen-on while the lock screen still blocks input sends nothing; the user-present
            // branch handles the later unlock.
            if (!km.inKeyguardRestrictedInputMode()) {
                ThreadUtils.MAIN_HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent broadcast = new Intent("zynn.intent.action.UNLOCK_PUSH_PROCESS");
                        broadcast.setPackage("com.example.videoapp");
                        ActivityStack.application.sendBroadcast(broadcast);
                    }
                }, 1000);
            }
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            ThreadUtils.MAIN_HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent broadcast = new Intent("zynn.intent.action.UNLOCK_PUSH_PROCESS");
                    broadcast.setPackage("com.example.videoapp");
                    ActivityStack.application.sendBroadcast(broadcast);
                }
            }, 1000);
        }
        intent.getAction();
    }
}
