/*
 * Declares a class with no members or state.
 */
package sticker.text.state

class TextStickerPlaceholder
