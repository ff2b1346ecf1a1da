package app.cover.layout

import android.graphics.Rect
import sticker.model.Sticker

class CoverLayoutInfo {
    var width = 0f
    var height = 0f
    val bounds = Rect()
    /**
     * Null until assigned, which is distinct from an empty list.
     */
    var items: List<Sticker<*>>? = null
}
