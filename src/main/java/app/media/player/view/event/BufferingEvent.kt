package app.media.player.view.event

/**
 * Posted on an item's own bus when its player starts (true) or stops (false) showing the
 * buffering loader.
 */
class BufferingEvent(val buffering: Boolean)
