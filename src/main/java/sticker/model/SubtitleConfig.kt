/*
 * Plain, unserialized settings for rendering a subtitle: text, size, layout limits, padding,
 * optional drawables and an outline renderer.
 */
package sticker.model

import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.text.outline.OutlineRenderer
import com.dalrario.kwik.sticker.model.Text
import app.util2.Provider
import org.wysaid.nativePort.CGESubTitleEffect

class SubtitleConfig {
    var text: String = ""
    var drawable: Provider<Drawable>? = null
    var gravity: Int = -1
    var textSize: Float = 32f
    var maxLines: Int = 1
    /**
     * Rect order is left, top, right, bottom, which gives large horizontal and small vertical
     * padding from Text.CREATOR.
     */
    val padding: Rect = Rect(
        Text.CREATOR.paddingLarge,
        Text.CREATOR.paddingSmall,
        Text.CREATOR.paddingLarge,
        Text.CREATOR.paddingSmall
    )
    var maxWidth = Integer.MAX_VALUE
    var lineSpacing = 0f
    val drawableHolder = DrawableHolder()
    /**
     * Stored as the enum constant's name string.
     */
    var effectType = CGESubTitleEffect.EffectType.NONE.name
    var overlay: Provider<OutlineRenderer>? = null
}
