/*
 * Builds the volume panel from six child presenters; the library, cut and none presenters are
 * added with id 0.
 */
package app.music.volume.panel

import com.dalrario.kwik.musicvolume.R

class VolumePresenterGroup: MusicVolumeBasePresenter() {
    init {
        addChild(0, LibraryPresenter())
        addChild(0, CutPresenter())
        addChild(0, NonePresenter())
        addChild(R.id.music_seek_bar, MusicSeekBarPresenter())
        addChild(R.id.gesture_layout, GesturePresenter())
        addChild(R.id.voice_seek_bar, VoiceSeekBarPresenter())
    }
}
