/*
 * Marker event with no data; MusicChannelFragment posts it from onDestroy.
 */
package app.player.select

class MusicListRefreshEvent
