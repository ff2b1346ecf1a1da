/*
 * Extension that hands the receiver view to TouchFeedback.applyBounce.
 */
package app.util2

import android.view.View

internal fun View.applyPressedEffect(scale: Int = 1) {
    TouchFeedback.applyBounce(this)
}
