package app.picedit.event

/**
 * Posted by the photo set editor's text button; the picture page on screen opens the text editor
 * for a new text sticker. It carries nothing beyond its type.
 */
class AddTextStickerEvent
