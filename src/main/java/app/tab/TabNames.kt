/*
 * Maps a few tab ids to short names and returns "unknown" for any other id.
 */
package app.tab

object TabNames {

    @JvmStatic
    fun tabName(tabId: Int): String {
        return when (tabId) {
            23 -> "follow"
            2147483638 -> "related"
            16 -> "profile"
            8 -> "foryou"
            else -> "unknown"
        }
    }
}
