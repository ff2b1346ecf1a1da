/*
 * initializeApp starts Firebase, replays every queued throwable into Crashlytics, empties the
 * queue and only then sets the flag. postCaughtException reads that flag to decide whether to
 * record at once or to queue. The other two calls go straight to Crashlytics without checking the
 * flag.
 */
package com.dalrario.kwik.crashreporter

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * 延迟Firebase Crashlytics的初始化：初始化之前上报的异常先缓存，初始化时统一上报
 */
@Keep
object CrashReporter {

    private var mIsInit = false
    private val mPendingThrowables = ArrayList<Throwable>()

    @JvmStatic
    fun initializeApp(context: Context) {
        FirebaseApp.initializeApp(context)
        for (throwable in mPendingThrowables) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
        // The queue is emptied so the same throwables are not recorded again by a later
        // initializeApp call.
        mPendingThrowables.clear()
        // The flag is set last, so postCaughtException keeps queuing until the pending list has
        // been flushed.
        mIsInit = true
    }

    @JvmStatic
    fun postCaughtException(throwable: Throwable) {
        if (mIsInit) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } else {
            mPendingThrowables.add(throwable)
        }
    }

    @JvmStatic
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }

    @JvmStatic
    fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }

}
