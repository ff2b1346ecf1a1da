/*
 * Connects the music button on the edit screen to the editor project and the player. onModelBound
 * subscribes to three events on the shared event bus: loading events animate the button's
 * visibility, and filter panel and player state events re-run updateEditorProject. Tapping the
 * button opens a music dialog whose listeners write the selected music and volumes into the
 * EditProject model, push them into editorSdkProject and refresh the player. bindMusic and the two
 * volume refreshers return early once the presenter is destroyed, and volume changes from the
 * dialog are applied after a 100 ms delay on the UI thread.
 */
package app.edit.filter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.audiorecord.recorder.AudioRecordUtils
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.dialog.BaseDialogFragment
import app.event.EventListener
import app.edit.event.FilterPanelEvent
import app.edit.event.LoadingStateEvent
import app.edit.event.PlayerStateEvent
import app.edit.presenter.host.EditContext
import app.edit.presenter.param.EditProject
import edit.report.EditReporter
import app.editor.preview.EditorProjectHelper
import app.music.volume.VideoEditMusicFragment
import app.util2.TouchFeedback
import app.util2.ViewUtils
import com.dalrario.kwik.edit.R
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.MusicInfo
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MusicPresenter : BasePresenter() {
    val musicNameView by lazyViewById<TextView>(R.id.music_name_view)
    val musicLayout by lazyViewById<LinearLayout>(R.id.music_layout)
    val musicIconView by lazyViewById<KwaiImageView>(R.id.music_icon_view)

    override fun onModelBound(
        model: EditProject,
        callerContext: EditContext
    ) {
        super.onModelBound(model, callerContext)
        val eventBus = callerContext.eventBus
        // openMusicEditor posts LoadingStateEvent(4) when the dialog shows and
        // LoadingStateEvent(0) when it is dismissed; this listener passes each event's state and
        // visible values to the animated visibility call for musicLayout.
        eventBus.register(object :EventListener<LoadingStateEvent>(){
            override fun onEvent(event: LoadingStateEvent) {
                ViewUtils.setVisibilityAnimated(
                    musicLayout,
                    event.state,
                    event.visible
                )
            }
        })
        // Both filter panel and player state events ignore their contents and only recompute the
        // music clip start through updateEditorProject, which also refreshes the player.
        eventBus.register(object :EventListener<FilterPanelEvent>(){
            override fun onEvent(event: FilterPanelEvent) {
                updateEditorProject()
            }
        })
        eventBus.register(object :EventListener<PlayerStateEvent>(){
            override fun onEvent(event: PlayerStateEvent) {
                updateEditorProject()
            }
        })
        // Arguments are radius 1 dp, x offset 0 and y offset 1 dp, so the shadow falls straight
        // below the music name.
        musicNameView.setShadowLayer(
            DensityUtils.dpToPx(1f).toFloat(), 0f,
            DensityUtils.dpToPx(1f).toFloat(),
            ResourceUtils.getColor2(R.color.color_000000_alpha_24)
        )
        musicLayout.setOnClickListener { v: View? -> openMusicEditor() }
        TouchFeedback.applyBounce(musicLayout)
        // Music is applied at bind time only when one is already chosen; otherwise the icon keeps
        // the placeholder it already has until bindMusic runs.
        if (model.editMusicInfo != null) {
            bindMusic()
        }
    }

    fun bindMusic() {
        // bindMusic is called from the dialog's selection callback, which may fire after
        // destruction; the early return skips the project and player updates then.
        if (isDestroyed()) {
            return
        }
        //更新音乐轨道
        EditorProjectHelper.updateMusicTrack(
            model.editorSdkProject,
            model.editMusicInfo,
            model.volumeInfo,
            model.clipResult
        )
        // The player is refreshed after the track update so it plays the new music, and a playing
        // player is also restarted from the start through resetPlayback.
        callerContext.player.refreshProject()
        if (callerContext.player.isPlaying) {
            resetPlayback()
        }

        // A null editMusicInfo means the music was cleared in the dialog, so the shadow icon is
        // shown; any selection shows the chosen icon.
        musicIconView.setPlaceHolderImage(
            if (model.editMusicInfo == null) R.drawable.ic_edit_music_shadow
            else  R.drawable.ic_music_chosen
        )
    }
    fun refreshMusicVolume(){
        if (this.isDestroyed()) {
            return
        }
        // With no volumeInfo the music plays at full volume 1f.
        val musicVolume =
            if (model.volumeInfo == null) 1f else model.volumeInfo!!.musicVolume
        EditorProjectHelper.setAudioVolume(model.editorSdkProject, musicVolume)
        callerContext.player.refreshProject()
    }

    fun refreshVoiceVolume(){
        if (isDestroyed()) {
            return
        }
        // Voice volume is applied together with videoTrackEnable, so the same volumeInfo can give
        // different results depending on whether the video track is enabled.
        EditorProjectHelper.applyVolumes(
            model.editorSdkProject,
            model.volumeInfo,
            model.videoTrackEnable
        )
        callerContext.player.refreshProject()
    }
    /**
     * The player is resumed before the seek to 0.0, so playback continues from the beginning
     * rather than staying paused there.
     */
    fun resetPlayback() {
        callerContext.player.resume()
        callerContext.player.seek(0.0)
    }
    /**
     * Reapplies the music clip start from the current music, volumes and clip result, then
     * refreshes the player; it runs on every filter panel and player state event.
     */
    fun updateEditorProject() {
        EditorProjectHelper.adjustClipStart(
            model.editorSdkProject,
            model.editMusicInfo,
            model.volumeInfo,
            model.clipResult
        )
        callerContext.player.refreshProject()
    }
     fun openMusicEditor() {
        // Lyric sub assets and the current music are captured before the dialog opens, so
        // applyLyricSubAssets can put the lyrics back if the same file is picked again.
        val animatedSubAssets = model.editorSdkProject.animatedSubAssets
        val oldMusicInfo = model.editMusicInfo
        val builder = VideoEditMusicFragment.Builder(
            callerContext.player,
            model.editMusicInfo,
            model.volumeInfo
        )
        builder.setVolumeListener(object : VideoEditMusicFragment.VolumeListener {
            var disposable: Disposable?=null
            var musicDisposable: Disposable?=null
            // Each change cancels the pending refresh of its kind, so a burst within 100 ms is
            // applied once: changes at 0, 40 and 90 ms give one refresh at about 190 ms with the
            // last value.
            val VOLUME_APPLY_DELAY =100L
            override fun onVolumeChanged(volume: Float) {
                // The voice volume is written both to originalVolume and to volumeInfo.voiceVolume
                // before the delayed apply reads volumeInfo.
                model.originalVolume = volume
                model.volumeInfo.voiceVolume =volume
                scheduleUpdateVolume()
            }
            override fun onMusicVolumeChanged(volume: Float) {
                model.volumeInfo.musicVolume = volume
                scheduleUpdateMusicVolume()
            }

            fun scheduleUpdateMusicVolume() {
                // Voice and music keep separate disposables, so a new change only drops the
                // pending refresh of the same kind.
                this.musicDisposable?.dispose()
                // The timer emits once after the delay; observeOn with a scheduler that posts to
                // musicLayout moves the refresh onto the view's UI thread, and the empty error
                // consumer discards any error.
                this.musicDisposable =  Observable.timer(
                    VOLUME_APPLY_DELAY,
                    TimeUnit.MILLISECONDS
                ).observeOn(Schedulers.from { r -> musicLayout.post(r) })
                    .doOnNext { _: Long? -> this@MusicPresenter.refreshMusicVolume() }
                    .subscribe(
                        Functions.emptyConsumer(),
                        Functions.emptyConsumer()
                     )
            }

            fun scheduleUpdateVolume() {
                // disposePending cancels only the pending voice refresh, leaving a pending music
                // refresh to run.
                this.disposePending()
                this.disposable = Observable.timer(
                    VOLUME_APPLY_DELAY,
                    TimeUnit.MILLISECONDS
                ).observeOn(Schedulers.from { r -> musicLayout.post(r) })
                    .doOnNext { _: Long? -> refreshVoiceVolume() }
                    .subscribe(
                        Functions.emptyConsumer(),
                        Functions.emptyConsumer()
                   )
            }

            fun disposePending() {
                if (this.disposable != null) {
                    this.disposable!!.dispose()
                }
            }

        })
        builder.setMusicSelectListener(object : VideoEditMusicFragment.MusicSelectListener {
            // The lyric decision uses the music captured before the dialog opened and must run
            // before editMusicInfo is overwritten; bindMusic then rebuilds the music track, and a
            // null selection clears both music and lyrics.
            override fun onMusicSelected(musicInfo: MusicInfo?) {
                applyLyricSubAssets(
                    musicInfo,
                    oldMusicInfo,
                    animatedSubAssets
                )
                model.editMusicInfo = musicInfo
                bindMusic()
            }
        })
        builder.setViewClickListener(object : VideoEditMusicFragment.ViewClickListener {
            override fun onPlayClick() {
                EditReporter.logAction("MUSIC_NONE")
            }

            override fun onPauseClick() {
                EditReporter.logAction("MUSIC_TRIM")
            }

            override fun onCloseClick() {
                // An empty string is logged as the music id when no music is selected.
                val musicId = model?.editMusicInfo?.music?.id ?: ""
                EditReporter.logActionWithMusic("MUSIC_ADD", musicId)
            }
        })
        val project = callerContext.player.project
        // Volume controls are disabled only when the project is audio recordable for the current
        // video track state and the original sound is kept; any other combination enables them.
        val isAudioRecordable =
                !AudioRecordUtils.isAudioRecordable(
                    project,
                    model.videoTrackEnable
                ) || !model.keepOriginalSound
        builder.setVolumeEnabled(isAudioRecordable)
        val dialogFragment = builder.build()
        dialogFragment.addShowListener(object : BaseDialogFragment.ShowListener {
            override fun onShow(dialog: BaseDialogFragment?) {
                callerContext.eventBus.post(LoadingStateEvent(4))
            }
        })
        dialogFragment.addDismissListener(object : BaseDialogFragment.DismissListener {
          override  fun onDismiss(dialog: BaseDialogFragment?) {
                callerContext.eventBus.post(LoadingStateEvent(0))
                // Playback is resumed when the dialog closes.
                callerContext.player.resume() //取消播放暂停
            }
        })
        dialogFragment.attachToActivity(callerContext.activity)
        EditReporter.logAction("MUSIC")
    }


    /**
     * Three cases: the same file path as the captured music restores the captured lyric array; a
     * different file, or no previous music, leaves the project's lyrics as they are; a null
     * selection empties them.
     */
    fun applyLyricSubAssets(
        newMusicInfo: MusicInfo?,
        oldMusicInfo: MusicInfo?,
        animatedSubAssets: Array<EditorSdk2.AnimatedSubAsset>
    ) {
        if (newMusicInfo != null) { //如果选择的音乐没有变化，则恢复歌词,否则不做操作代表使用识别出来的歌词
            if (oldMusicInfo != null && newMusicInfo.filePath == oldMusicInfo.filePath) {
                model.editorSdkProject.animatedSubAssets = animatedSubAssets
            }
        } else { //清除歌词
            model.editorSdkProject.animatedSubAssets = EditorSdk2.AnimatedSubAsset.emptyArray()
        }
    }
}
