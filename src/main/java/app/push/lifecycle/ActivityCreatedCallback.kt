/*
 * Declares a single callback that receives an activity and its nullable saved state.
 */
package app.push.lifecycle

import android.app.Activity
import android.os.Bundle

interface ActivityCreatedCallback {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
}
