/*
 * Event with no payload; only its type carries meaning.
 */
package sticker.event

class ClearEvent
