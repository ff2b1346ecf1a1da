package app.cover.layout

import android.graphics.Rect
import sticker.model.Sticker

class CoverLayoutInfo {
    /**
     * The cover position the panel opened with (cancel reports it back), and the one the seek bar
     * is at now (confirm reports it).
     */
    var initialProgress = 0f
    var progress = 0f
    val bounds = Rect()
    /**
     * Null until assigned, which is distinct from an empty list.
     */
    var items: List<Sticker<*>>? = null
}
