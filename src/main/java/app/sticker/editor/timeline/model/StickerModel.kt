/*
 * Model bound to the timeline presenters, holding one nullable sticker.
 */
package app.sticker.editor.timeline.model

import sticker.model.Sticker

class StickerModel   {

    var sticker: Sticker<*>? = null

}
