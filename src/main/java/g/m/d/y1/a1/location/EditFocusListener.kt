/*
 * Shared focus listener that logs a location-input tracking event when a view gains focus, not
 * when it loses it.
 */
package g.m.d.y1.a1.location

import android.view.View
import publish.tracking.PublishTracker

object EditFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            PublishTracker.trackLocationInput();
        }
    }
}
