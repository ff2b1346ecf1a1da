/*
 * Holds the package names of two browsers in one array.
 */
package app.login.browser

internal object BrowserPackages {
    val BROWSER_PACKAGES = arrayOf(
            "com.android.chrome",
            "com.android.browser")
}
