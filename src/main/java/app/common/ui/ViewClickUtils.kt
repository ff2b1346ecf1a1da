package app.common.ui

import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import app.util2.view.ViewClickHelper
import io.reactivex.functions.Consumer

/**
 * Click and layout helpers for views. A filtered click lets one tap through and drops the taps
 * that follow it within ViewClickHelper.CLICK_WINDOW_MS, so a double tap does not run the action
 * twice; the global filter shares that window across every view that uses it.
 */
object ViewClickUtils {

    private var lastGlobalClickTime = 0L

    @JvmStatic
    fun setOnFilterClickListener(view: View, action: (View) -> Unit) {
        ViewClickHelper.setClickListener(view) { action(it as View) }
    }

    @JvmStatic
    fun singleClick(view: View, action: (View) -> Unit) {
        setOnFilterClickListener(view, action)
    }

    @JvmStatic
    fun onClick(view: View, action: Consumer<Any>) {
        ViewClickHelper.setClickListener(view, action)
    }

    @JvmStatic
    fun setOnGlobalFilterClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (lastGlobalClickTime == 0L || now - lastGlobalClickTime >= ViewClickHelper.CLICK_WINDOW_MS) {
                lastGlobalClickTime = now
                action(v)
            }
        }
    }

    /** Runs the action once, after the view's next layout pass, when its size is known. */
    @JvmStatic
    fun doOnGlobalLayout(view: View, action: () -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        })
    }
}

/** Sets a filtered click listener on this view: see ViewClickUtils.setOnFilterClickListener. */
fun View.setOnFilterClickListener(action: (View) -> Unit) {
    ViewClickUtils.setOnFilterClickListener(this, action)
}

/** Runs the action once, after this view's next layout pass: see ViewClickUtils.doOnGlobalLayout. */
fun View.doOnGlobalLayout(action: () -> Unit) {
    ViewClickUtils.doOnGlobalLayout(this, action)
}

/** Sets a click listener filtered across all views: see ViewClickUtils.setOnGlobalFilterClickListener. */
fun View.setOnGlobalFilterClickListener(action: (View) -> Unit) {
    ViewClickUtils.setOnGlobalFilterClickListener(this, action)
}
