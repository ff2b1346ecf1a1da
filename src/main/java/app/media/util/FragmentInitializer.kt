package app.media.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentInitializer {

    /**
     * Reuses the fragment in containerId; the initializer runs only when there is none.
     */
    inline fun ensureFragment(
        fm: FragmentManager, containerId: Int, initializer: () -> Fragment
    ) {
        val currentFragment = fm.findFragmentById(containerId)
        val toAttach = currentFragment ?: initializer.invoke()
        val transaction = fm.beginTransaction()
        transaction.replace(containerId, toAttach)
        transaction.commitNowAllowingStateLoss()
    }
}
