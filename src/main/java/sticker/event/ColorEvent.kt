/*
 * Event carrying a color int, which InputPresenter applies as text color.
 */
package sticker.event

class ColorEvent(val color: Int)
