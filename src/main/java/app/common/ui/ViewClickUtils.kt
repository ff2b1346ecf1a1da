package app.common.ui

import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

inline fun View.addOnGlobalLayoutListener(crossinline block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before block runs, so block fires once, even if it triggers another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}

fun <T : View> T.setOnFilterClickListener(interval: Long = 1000, block: T.() -> Unit) {
    // Each view keeps its own time. The first click passes once uptime exceeds interval.
    var lastClickTime = 0L
    setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            block()
            // Measured after block returns, so a slow block extends the blocked window.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}

/**
 * Shared by every view using it, and starts at load time, so early clicks are dropped.
 */
private var lastGlobalClickTime = SystemClock.elapsedRealtime()
fun <T : View> T.setOnGlobalFilterClickListener(interval: Long = 300, block: T.() -> Unit) {
    setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastGlobalClickTime > interval) {
            block()
            lastGlobalClickTime = SystemClock.elapsedRealtime()
        }
    }
}
