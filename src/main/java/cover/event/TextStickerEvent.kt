/*
 * Carries a text sticker style; null is posted after a text sticker is removed.
 */
package cover.event

import sticker.model.SubtitleConfig

class TextStickerEvent(val style: SubtitleConfig?) {
}
