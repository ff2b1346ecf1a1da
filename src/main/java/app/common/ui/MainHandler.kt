package app.common.ui

import android.os.Handler
import android.os.Looper

/**
 * Runnables posted here always run on the main thread.
 */
val mainHandler = Handler(Looper.getMainLooper())

fun postDelayed(delayMillis: Long, runnable: Runnable) {
    mainHandler.postDelayed(runnable, delayMillis)
}

fun removeCallbacks(runnable: Runnable) {
    mainHandler.removeCallbacks(runnable)
}
