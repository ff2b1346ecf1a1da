package app.fps.monitor

import android.app.Activity

/**
 * Pairs a branch name with an optional Activity class.
 */
class NavigationTarget(
    val mSourceBranchName: String,
    val activityClass: Class<out Activity>?
)
