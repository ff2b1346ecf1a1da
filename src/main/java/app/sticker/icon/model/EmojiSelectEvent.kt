/*
 * Event posted on the EventBus when an emoji cell is tapped, carrying its id and text.
 */
package app.sticker.icon.model

class EmojiSelectEvent(val id: Int, val emoji: String?)
