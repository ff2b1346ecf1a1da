/*
 * Broadcast receiver that starts its own background-priority HandlerThread when constructed and
 * keeps a Handler bound to that thread's looper in a public field. onReceive only reads the extras
 * of a non-null intent and keeps no result.
 */
package com.kwai.sdk.switchconfig.internal;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

public class SwitchConfigUpdateReceiver extends BroadcastReceiver {
    public Handler handler;

    public SwitchConfigUpdateReceiver() {
        HandlerThread handlerThread = new HandlerThread("SwitchConfigUpdate",
                THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper is called, because HandlerThread returns a
        // null looper from a thread that is not yet alive.
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            intent.getExtras();
        }
    }
}
