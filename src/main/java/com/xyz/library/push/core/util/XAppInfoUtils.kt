/*
 * Supplies cached facts about the running app: its package name and the current process name,
 * looked up once through ActivityManager; comparing the two tells whether code runs in the main
 * process.
 */
package com.xyz.library.push.core.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.xyz.library.push.core.XPush

internal object XAppInfoUtils {
    val packageName: String by lazy {
        XPush.globalContext.packageName
    }

    val currentProcessName: String? by lazy {
        val pid = Process.myPid()
        val activityManager =
            XPush.globalContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Null if the service is missing or no running process matches this pid, and the lazy
        // value keeps that null for the life of the process.
        activityManager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    /**
     * 判断当前进程是否为主进程
     */
    fun isMainProcess(): Boolean {
        // False when the process name could not be found, so an unknown process counts as not
        // main.
        return packageName == currentProcessName
    }
}
