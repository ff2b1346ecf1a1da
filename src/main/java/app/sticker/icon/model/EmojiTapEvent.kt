/*
 * Immutable event pairing an emoji id string with an index.
 */
package app.sticker.icon.model

class EmojiTapEvent(val emojiId: String, val index: Int)
