package app.sticker.editor.filter

import app.sticker.export.AddressSticker
import app.sticker.export.BaseSticker
import app.sticker.export.DateStickerRenderer
import app.sticker.export.EmojiStickerRenderer
import app.sticker.export.ImageStickerRenderer
import app.sticker.export.MosaicSticker
import app.sticker.export.StickerHandlerRouter
import app.sticker.export.VoteStickerHandler

object StickerHandlerRegistry {
    /**
     * Type ids map to single shared handler instances. Type 1, and any other unlisted value, makes
     * getHandler return null, so callers must handle null.
     */
    private val filterTypes: Map<Int, BaseSticker> = mapOf(
        2 to StickerHandlerRouter(),
        3 to EmojiStickerRenderer(),
        0 to ImageStickerRenderer(),
        4 to MosaicSticker(),
        5 to DateStickerRenderer(),
        6 to AddressSticker(),
        7 to VoteStickerHandler()
    )

    fun getHandler(type: Int): BaseSticker? {
        return filterTypes[type]
    }
}
