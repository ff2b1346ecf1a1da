/*
 * Builds the intent for NoticeActivity from any context or none. FLAG_ACTIVITY_NEW_TASK is added
 * whenever the starting context is not an activity, and launches that come from a push are marked
 * with a message_push extra.
 */
package com.dalrario.kwik.notice

import android.app.Activity
import android.content.Context
import android.content.Intent

import app.tab.AppContext

import com.dalrario.kwik.module.impl.notice.NoticeModuleBridge

class NoticeModuleBridgeImp : NoticeModuleBridge {
    override fun isAvailable(): Boolean {
        return true
    }

    override fun buildNoticePageIntent(context: Context?, isFromPushIntent: Boolean): Intent {
        val intent: Intent
        if (context != null) {
            intent = Intent(context, NoticeActivity::class.java)
            // Android needs a new task when an activity is started from a non-activity context
            // such as a service.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else {
            // With no context the application context is used, which likewise needs a new task.
            intent = Intent(AppContext.appContext(), NoticeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        if (isFromPushIntent) {
            intent.putExtra("message_push", "message")
        }

        return intent
    }
}
