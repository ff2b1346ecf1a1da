package app.media.util

import androidx.fragment.app.Fragment
import d.n.a.h_2

object FragmentInitializer {

    /**
     * Reuses the fragment from fm.e(containerId); the initializer runs only when that is null.
     */
    inline fun ensureFragment(
        fm: h_2, containerId: Int, initializer: () -> Fragment
    ) {
        val currentFragment = fm.e(containerId)
        val toAttach = currentFragment ?: initializer.invoke()
        val transaction = fm.b()
        transaction.q(containerId, toAttach)
        transaction.k()
    }
}
