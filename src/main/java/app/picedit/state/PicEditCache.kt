/*
 * Holds drafts and filter pipelines keyed by Int, bitmaps keyed by String, and the encoded photo
 * meta in path.
 */
package app.picedit.state

import android.graphics.Bitmap
import app.draft.model.DraftProject
import app.sticker.editor.filter.BitmapFilterPipeline

class PicEditCache {
    val editResults = HashMap<Int, DraftProject>()
    var path: String? = null

    val thumbs = HashMap<Int, BitmapFilterPipeline>()
    val bitmaps = HashMap<String, Bitmap>()

    fun recycleBitmaps() {
        for ((_, bitmap) in bitmaps) {
            bitmap.recycle()
        }
    }
}
