/*
 * Holds one share target: the feed, a platform view id and photoMeta, plus a platformName label
 * derived from the id.
 */
package app.home.share

import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed

data class ShareModel(
    val feed: Feed,
    val platformId: Int,
    val photoMeta: String
) {

    /**
     * Recomputed on each access by matching platformId against four platform ids; any other id
     * yields "OTHER".
     */
    val platformName : String
        get() {
            return when(platformId) {
                R.id.platform_id_instagram -> "INSTAGRAM"
                R.id.platform_id_facebook -> "FACEBOOK"
                R.id.platform_id_whatsapp -> "WHATSAPP"
                R.id.platform_id_snapchat -> "SNAPCHAT"
                else -> "OTHER"
            }
        }
}
