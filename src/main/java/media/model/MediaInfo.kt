/*
 * Holds a media Uri, null until set, and an enabled flag that starts as false.
 */
package media.model

import android.net.Uri

class MediaInfo {
    @JvmField var uri: Uri? = null
    @JvmField var enabled = false
}
