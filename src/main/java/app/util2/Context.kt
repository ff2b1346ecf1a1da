package app.util2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Unwraps ContextWrapper layers (at most six) until an Activity is found, else returns null.
 */
fun Context.asActivity(): Activity? {
    var context: Context = this
    var count = 0
    while (context !is Activity) {
        if (context !is ContextWrapper) {
            return null
        }
        context = context.baseContext
        // The sixth unwrap returns null before its result is checked, so an Activity must sit
        // within five layers.
        if (++count > 5) {
            return null
        }
    }
    return context
}
