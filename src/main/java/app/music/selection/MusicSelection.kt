/*
 * A mutable holder for a chosen track, its flags and its volume.
 */
package app.music.selection

import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.model.VolumeInfo

class MusicSelection() {
    var music: MusicInfo? = null
    var enabled = false
    var muted = false
    var volume: VolumeInfo? = null
}
