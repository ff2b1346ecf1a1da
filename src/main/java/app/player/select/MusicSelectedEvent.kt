/*
 * Event wrapping the chosen MusicInfo as a non-null, read-only property.
 */
package app.player.select

import com.dalrario.kwik.model.MusicInfo

class MusicSelectedEvent(val musicInfo: MusicInfo)
