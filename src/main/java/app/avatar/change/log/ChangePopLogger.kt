/*
 * Records analytics for the avatar-change popup through the shared LogManager: one plain task
 * event for the change itself, and button-tap events that all share one event name and differ only
 * in the button_name bundle value.
 */
package app.avatar.change.log

import android.os.Bundle
import app.evmero.log.LogManager

object ChangePopLogger {
    fun logChange() {
        LogManager.getInstance().addTaskEventName("CHANGE")
    }

    fun logCancel() {
        LogManager.getInstance().addTaskEventWithBundle(
            "CHANGE_POP_BUTTON",
            Bundle().apply {
                putString("button_name", "CANCEL")
            }
        )
    }

    fun logSelect() {
        LogManager.getInstance().addTaskEventWithBundle(
            "CHANGE_POP_BUTTON",
            Bundle().apply {
                putString("button_name", "SELECT")
            }
        )
    }

    fun logTake() {
        LogManager.getInstance().addTaskEventWithBundle(
            "CHANGE_POP_BUTTON",
            Bundle().apply {
                putString("button_name", "TAKE")
            }
        )
    }
}
