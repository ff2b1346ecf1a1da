/*
 * Relays activity lifecycle events and app foreground and background changes to the push SDK. For
 * a target activity, creation schedules a delayed notification to every enabled channel handler,
 * and destruction cancels it and notifies the same handlers. Process lifecycle events post
 * background-state updates to the PushManager handler, and a move to the foreground also clears
 * the app badge when badges are enabled.
 */
package com.velbeno.gifshow.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import push.sdk.core.base.PushManager;
import push.sdk.core.base.handler.PushChannelHandler;
import push.sdk.core.base.util.BadgeUtils;

import java.util.Map;

@SuppressLint({"RestrictedApi"})
public class PushSdkLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, GenericLifecycleObserver {

    // Bound to the main looper, so delayed create notifications run on the main thread.
    public Handler handler;

    public Runnable pendingRunnable;

    public PushSdkLifecycleCallbacks() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (PushManager.Holder.INSTANCE.config.isTargetActivity(activity) && !activity.isFinishing()) {
            // Only the latest pending runnable is kept in the field. Each runnable is posted with
            // its activity as token, so destroy cancels only that activity's pending create.
            this.pendingRunnable = () -> {
                // Checked again at run time because the activity may start finishing during the
                // init delay.
                if (!activity.isFinishing()) {
                    PushManager manager = PushManager.Holder.INSTANCE;
                    for (Map.Entry<PushChannel, PushChannelHandler> entry : manager.channelHandlers.entrySet()) {
                        // Handlers of disabled channels and null handlers are skipped, both here
                        // and on destroy.
                        if (manager.config.isChannelEnabled(entry.getKey())) {
                            PushChannelHandler value = entry.getValue();
                            if (value != null) {
                                value.onActivityCreated(activity);
                            }
                        }
                    }
                }
            };
            // Runs getInitDelay milliseconds after now on the uptime clock, which does not advance
            // during deep sleep.
            this.handler.postAtTime(this.pendingRunnable, activity, SystemClock.uptimeMillis() + PushManager.Holder.INSTANCE.config.getInitDelay());
        }
    }

    @Override // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        if (PushManager.Holder.INSTANCE.config.isTargetActivity(activity)) {
            Runnable runnable = this.pendingRunnable;
            // Drops every callback posted with this activity as token, including its create
            // notification if that has not run yet.
            this.handler.removeCallbacksAndMessages(activity);
            if (runnable != null) {
                // Clears the reference to the most recently stored runnable once the callbacks are
                // removed.
                this.pendingRunnable = null;
            }
            PushManager manager = PushManager.Holder.INSTANCE;
            for (Map.Entry<PushChannel, PushChannelHandler> entry : manager.channelHandlers.entrySet()) {
                if (manager.config.isChannelEnabled(entry.getKey())) {
                    PushChannelHandler value = entry.getValue();
                    if (value != null) {
                        value.onActivityDestroyed(activity);
                    }
                }
            }
        }
    }

    @Override // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application$ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // The ordinals follow the Lifecycle.Event declaration order, in which 1 is ON_START and 4
        // is ON_STOP; all other events are ignored.
        int ordinal = event.ordinal();
        if (ordinal != 1) {
            // ON_STOP: the app went to the background
            if (ordinal == 4) {
                // The status tracker is updated before the manager, and both run on the
                // PushManager handler rather than in this callback.
                PushManager.Holder.INSTANCE.handler.post(() -> {
                    PushManager.Holder.INSTANCE.getStatusTracker().setBackground(true);
                    PushManager.Holder.INSTANCE.setBackground(true);
                });
            }
        } else {
            // ON_START: the app came to the foreground
            PushManager.Holder.INSTANCE.handler.post(() -> {
                PushManager.Holder.INSTANCE.getStatusTracker().setBackground(false);
                PushManager.Holder.INSTANCE.setBackground(false);
                if (PushManager.Holder.INSTANCE.config.isBadgeEnabled()) {
                    // Resets the launcher badge count to zero when the app reaches the foreground.
                    BadgeUtils.setBadgeCount(PushManager.Holder.INSTANCE.config.getContext(), 0);
                }
            });
        }
    }
}
