/*
 * Decides per view whether it is enabled from two per-view flag sets, and recomputes this after
 * every change to either set.
 */
package app.client.core.record.presenter.context

import android.view.View

class ViewFlagManager {
    val requiredFlags = mutableMapOf<View, MutableSet<String>>()
    val blockingFlags = mutableMapOf<View, MutableSet<String>>()

    // The view is enabled only when every required flag is also present among its blocking flags.
    fun refreshEnabled(view: View) {
        val requiredFlags = this.requiredFlags[view] ?: emptySet<String>()
        val blockingFlags = this.blockingFlags[view] ?: emptySet<String>()
        for (flag in requiredFlags) {
            if (flag !in blockingFlags) {
                view.isEnabled = false
                return
            }
        }
        view.isEnabled = true
    }

    /**
     * A true status removes the flag from the required set and a false status adds it, so the set
     * holds the flags last reported false. For example, (v, "a", false) leaves v disabled until
     * setBlockingFlag(v, "a", true) is called.
     */
    fun setRequiredFlag(view: View, flag: String, status: Boolean) {
        val flagSet = requiredFlags.getOrPut(view) { HashSet<String>() }
        if (status) {
            flagSet.remove(flag)
        } else {
            flagSet.add(flag)
        }
        refreshEnabled(view)
    }

    /**
     * This is the reverse of setRequiredFlag: a true status adds the flag to the blocking set and
     * a false status removes it, and then the view's state is recomputed.
     */
    fun setBlockingFlag(view: View, flag: String, status: Boolean) {
        val flagSet = blockingFlags.getOrPut(view) { HashSet<String>() }
        if (status) {
            flagSet.add(flag)
        } else {
            flagSet.remove(flag)
        }
        refreshEnabled(view)
    }
}
