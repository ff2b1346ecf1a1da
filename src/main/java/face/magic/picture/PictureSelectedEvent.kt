/*
 * Bus event for a picked picture; needSort forces the adapter to reposition it.
 */
package face.magic.picture

data class PictureSelectedEvent(val pictureInfo: PictureInfo, val needSort: Boolean = false)
