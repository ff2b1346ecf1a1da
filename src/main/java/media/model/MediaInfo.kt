package media.model

import android.net.Uri

/**
 * Starts with uri null and enabled false until a caller assigns them.
 */
class MediaInfo {
    var uri: Uri? = null
    var enabled = false
}
