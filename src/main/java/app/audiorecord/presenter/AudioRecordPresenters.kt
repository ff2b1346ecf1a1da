/*
 * Builds the presenter tree for the audio-record screen by registering child presenters in its
 * init block. Each child is keyed by the id of the view it binds to. One child is registered with
 * 0 instead of a view id.
 */
package app.audiorecord.presenter

import com.dalrario.kwik.audiorecord.R
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.dalrario.kwik.audiorecord.presenter.AudioRecordBreatheButtonPresenter
import com.dalrario.kwik.audiorecord.presenter.AudioRecordDeletePresenter
import com.dalrario.kwik.audiorecord.presenter.AudioRecordSeekBarPresenter
import com.dalrario.kwik.audiorecord.presenter.AudioRecordTipPresenter
import com.xyz.library.mvps.Presenter

/**
 * Children are added once, at construction, in the order listed. The ids are the record_* views of
 * the record layout.
 */
class AudioRecordPresenters : Presenter<AudioRecordProject, AudioRecordContext>() {
    init {
        addChild(0, OriginalSoundPresenter())
        addChild(R.id.record_cancelView, CancelPresenter())
        addChild(R.id.record_confirmView, DonePresenter())
        addChild(R.id.record_playPauseView, PlayPausePresenter())
        addChild(R.id.record_seekBar, AudioRecordSeekBarPresenter())
        addChild(R.id.record_breatheRecordView, AudioRecordBreatheButtonPresenter())
        addChild(R.id.record_tipsView, AudioRecordTipPresenter())
        addChild(R.id.record_bgView, BackgroundPresenter())
        addChild(R.id.record_resetView, AudioRecordDeletePresenter())
    }
}
