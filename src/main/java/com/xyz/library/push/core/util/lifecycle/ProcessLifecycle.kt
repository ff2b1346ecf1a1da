/*
 * Singleton that, once register is called, observes both the process lifecycle and every
 * activity's lifecycle. On each activity creation it notifies the ActivityCreatedCallback
 * listeners added through addListener. Listeners live in a HashSet, so adding the same one twice
 * keeps one entry, and their call order is unspecified. The foreground and background handlers
 * have empty bodies.
 */
package com.xyz.library.push.core.util.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.push.lifecycle.ActivityCreatedCallback
import app.push.lifecycle.ActivityLifecycleLogger

internal object ProcessLifecycle: ActivityLifecycleLogger(), LifecycleObserver {

    private var listeners: HashSet<ActivityCreatedCallback> = HashSet(4)

    fun addListener(listener: ActivityCreatedCallback) {
        listeners.add(listener)
    }

    fun register(application: Application) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Runs the base class handling before any listener is notified.
        super.onActivityCreated(activity, savedInstanceState)
        for (l in listeners) {
            l.onActivityCreated(activity, savedInstanceState)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onForeground() {
        // app moved to foreground
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onBackground() {
        // app moved to background
    }
}
