/*
 * Mutable holder whose Drawable provider can be swapped after the holder is shared.
 */
package sticker.model

import android.graphics.drawable.Drawable
import app.util2.Provider

/**
 * 可替换Drawable的实体类
 */
class DrawableHolder {
    var drawable: Provider<Drawable>? = null
}
