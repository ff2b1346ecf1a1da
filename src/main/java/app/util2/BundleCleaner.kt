package app.util2

import android.os.Bundle

/**
 * Removes the entries whose keys start with "android:" from a saved-state bundle.
 */
internal object BundleCleaner {

    fun removeAndroidKeys(outState: Bundle) {
        // Keys are collected first because removing entries while iterating keySet() can throw
        // ConcurrentModificationException.
        val keysToRemove = ArrayList<String>()
        for (key in outState.keySet()) {
            if (key.startsWith("android:")) {
                keysToRemove.add(key)
            }
        }
        for (key in keysToRemove) {
            outState.remove(key)
        }
    }
}
