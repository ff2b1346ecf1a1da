/*
 * Posts and removes runnables on one shared Handler bound to the main looper, taking the delay as
 * the first argument.
 */
package app.common.ui

import android.os.Handler
import android.os.Looper

object MainHandler {
    @JvmStatic
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(delayMillis: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }
}
