/*
 * Event carrying an alignment value as Android Gravity flags.
 */
package sticker.event

class AlignEvent(val alignment: Int)
