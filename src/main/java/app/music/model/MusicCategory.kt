/*
 * Closed set of row types on the music pages: a named playlist of tracks, a channel row with a
 * more-channels flag, and a track list assigned after construction.
 */
package app.music.model

import app.model.content.MusicCategory as MusicChannel
import com.dalrario.kwik.model.Music

sealed class MusicCategory {
    class MusicPlaylistCategory(val id: Long, val name: String, val musicList : List<Music>) : MusicCategory()
    class ChannelCategory(val channels: List<MusicChannel>, val hasMoreChannels : Boolean) : MusicCategory()
    class MusicTrackCategory(): MusicCategory() {
        lateinit var musicList : MutableList<Music>
    }
}
