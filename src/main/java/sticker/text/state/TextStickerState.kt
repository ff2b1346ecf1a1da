/*
 * Holds the per-sticker text state, and its font and text setters keep text.font in step with each
 * other.
 */
package sticker.text.state

import app.text.typeface.FontUris
import com.dalrario.kwik.sticker.model.Text
import com.dalrario.kwik.sticker.text.model.TextFont

class TextStickerState
{
    var font: TextFont? = null
    set(value)
    {
        // Only a font whose file is available is copied into text. An unavailable font is still
        // stored in the field.
        value?.takeIf { FontUris.isFontAvailable(it.mUri) }?.let {
            text?.font = it.mUri
        }

        field = value
    }

    var text: Text? = null
    set(value)
    {
        val font = TextFont()
        font.mUri = value?.font
        field = value
        // Runs the font setter once text holds the new value.
        this.font = font
    }

    var selected = false

    var visible = false

    var locked = false

    var layer = -1
}
