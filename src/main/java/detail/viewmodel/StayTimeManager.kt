/*
 * Fires a listener once after durationMillis of time have accumulated across start/stop periods,
 * measured with elapsedRealtime. start schedules a timeout for the remaining time, stop cancels it
 * and adds the elapsed time, and reset clears the count so it can fire again.
 */
package detail.viewmodel

import android.os.SystemClock
import app.util2.ThreadUtils

class StayTimeManager(private val durationMillis: Long) {

    private var listener: StayTimeListener? = null

    private var accumulatedMillis: Long = 0
    private var startedAt: Long = 0
    private var fired = false
    private val timeoutRunnable = Runnable {
        fire()
    }

    fun setListener(listener: StayTimeListener) {
        this.listener = listener
    }

    fun start() {
        // Stopping first banks any running period, so a repeated start neither loses time nor
        // posts the timeout twice.
        stop()
        startedAt = SystemClock.elapsedRealtime()
        // Example: with duration 3000 and 1200 already counted, the timeout is posted for 1800 ms.
        if (accumulatedMillis < durationMillis) {
            ThreadUtils.postDelayed(timeoutRunnable, durationMillis - accumulatedMillis)
        } else {
            fire()
        }
    }

    fun stop() {
        ThreadUtils.removeCallbacks(timeoutRunnable)
        // startedAt 0 means not running, so stop without start adds nothing.
        if (startedAt > 0) {
            accumulatedMillis += SystemClock.elapsedRealtime() - startedAt
            if (accumulatedMillis >= durationMillis) {
                fire()
            }
        }
        startedAt = 0
    }

    private fun fire() {
        // Guards against a second call, so the timeout and stop can't both notify the listener.
        if (!fired) {
            fired = true
            listener?.onStayTimeReached()
        }
    }

    fun reset() {
        accumulatedMillis = 0
        startedAt = 0
        fired = false
    }

    interface StayTimeListener {
        fun onStayTimeReached()
    }

}
