/*
 * Drives the preview of a draft project in a player view and handles music and volume editing. On
 * bind it subscribes to the event bus, hooks fragment lifecycle callbacks and a preview listener
 * into the caller context, starts looping playback, sizes the view and attaches the player.
 * Fragment pause, resume and stop callbacks detach, reattach and release that player, and
 * wasPlaying carries the play state between pause and resume. A MusicClickEvent opens a music
 * dialog whose choices write into the model and rebuild the project's music track. Volume changes
 * are debounced by a 100 ms timer before the project is rebuilt, and onDestroy undoes the bus,
 * lifecycle and listener registrations.
 */
package com.dalrario.kwik.picedit.presenter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.editor.preview.AspectRatioUtils
import app.editor.preview.EditorProjectHelper
import app.editor.preview.PreviewManager
import editor.clip.ui.handle.IndexHandle
import app.music.volume.VideoEditMusicFragment
import picedit.model.MusicClickEvent
import app.edit.log.EditActionLogger
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.dialog.BaseDialogFragment
import app.common.ui.ViewClickUtils
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.media.edit.widget.VideoEditPlayerView
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.picedit.R
import com.kwai.video.editorsdk2.PreviewPlayer
import com.xyz.library.mvps.Presenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultiPicEditPlayerViewPresenter : Presenter<DraftProject, PicEditState>() {

    private val mPlayerView: VideoEditPlayerView by lazyViewById(R.id.pic_player_view)
    private val mMusicIconView: KwaiImageView by lazyViewById(R.id.music_icon_view)
    /**
     * One instance is kept so that onDestroy removes the same callback object that onModelBound
     * added.
     */
    private val fragmentLifecycleListener = FragmentLifecycleListener()
    /**
     * Holds the pending volume timer; scheduleVolumeUpdate disposes it before starting another, so
     * at most one rebuild is pending.
     */
    private var timerDisposable: Disposable? = null

    private inner class FragmentLifecycleListener : FragmentManager.FragmentLifecycleCallbacks() {

        /**
         * Starts true, so playback continues when onFragmentResumed runs without a prior capture in onFragmentPaused.
         */
        var wasPlaying = true

        override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentPaused(fm, fragment)
            // With no project editor, wasPlaying keeps whatever value it held before.
            callerContext.projectEditor?.let {
                if (!it.isReleased) {
                    // Captured before pausing; onFragmentResumed reads it to pause again right after resuming.
                    wasPlaying = it.isPlaying
                    it.pause()
                }
            }
            mPlayerView.onPause()
            // Detaches the player from the view; onFragmentResumed reattaches only if it is still detached.
            mPlayerView.setPreviewPlayer(null)
        }

        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentResumed(fm, fragment)
            // Resume, then restore the paused state if playback was stopped before
            callerContext.projectEditor?.let {
                // Resume first so the player rebuilds, then pause again if it was paused before onFragmentPaused.
                it.resume()
                if (!wasPlaying) {
                    it.pause()
                }
            }

            // After onFragmentStopped released the player, the view may still be empty here;
            // onPlayerInit also attaches any rebuilt player.
            if (mPlayerView.player == null) {
                mPlayerView.setPreviewPlayer(callerContext.projectEditor?.player)
            }

            mPlayerView.onResume()
        }

        override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentStopped(fm, fragment)
            // Releasing here means the next resume() must recreate the player, which
            // PreviewPlayerListener then hands to the view.
            callerContext.projectEditor?.releasePlayer()
        }
    }

    /**
     * Attaches every player the preview manager creates to the view, including one rebuilt after
     * releasePlayer.
     */
    private inner class PreviewPlayerListener : PreviewManager.PreviewEventAdapter() {
        override fun onPlayerInit(player: PreviewPlayer) {
            super.onPlayerInit(player)
            mPlayerView.setPreviewPlayer(player)
        }
    }

    /**
     * Kept as a field so onDestroy can pass the same instance to removeListener.
     */
    private val previewPlayerListener = PreviewPlayerListener()

    override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)
        // Skipped when isModelBound() is already true, so the bus is not subscribed twice.
        if (!isModelBound()) {
            EventBus.getDefault().register(this)
        }
        callerContext.fragment?.addLifecycleCallback(fragmentLifecycleListener)

        callerContext.projectEditor?.let { previewManager ->
            previewManager.addListener(previewPlayerListener)
            // Looping and A/V sync are configured before resume() starts playback.
            previewManager.setLoop(true)
            previewManager.setAVSync(true)
            previewManager.resume()
        }

        resizePlayerView()

        // Passes null when there is no project editor, leaving the view without a player.
        mPlayerView.setPreviewPlayer(callerContext.projectEditor?.player)
        mPlayerView.onResume()

        // Restores a music track already saved in the draft without waiting for the dialog.
        if (model.editMusicInfo != null) {
            applyMusicEdit()
        }
    }

    /**
     * Rebuilds the music track from the model and refreshes the editor; if playback is running it
     * restarts from position 0 so the new track is heard from its start.
     */
    private fun applyMusicEdit() {
        if (isDestroyed()) {
            return
        }
        EditorProjectHelper.updateMusicTrack(model.editorSdkProject, model.editMusicInfo,
                model.volumeInfo, model.clipResult);
        callerContext.projectEditor?.refreshProject()
        callerContext.projectEditor?.let {
            if (it.isPlaying) {
                resetMusicVolume()
            }
        }
        // A null editMusicInfo, for example after the user clears the music, shows the shadow icon
        // instead of the chosen one.
        mMusicIconView.setPlaceHolderImage(if (model.editMusicInfo == null)
            R.drawable.ic_edit_music_shadow
        else
            R.drawable.ic_music_chosen)
    }

    /**
     * Only runs from the debounce timer, so it reads whatever volume the model holds when the
     * timer fires.
     */
    private fun applyVolumeEdit() {
        if (isDestroyed()) {
            return
        }
        EditorProjectHelper.applyVolumes(model.editorSdkProject, model.volumeInfo, model.videoTrackEnable)
        callerContext.projectEditor?.refreshProject()
    }

    private fun resizePlayerView() {
        if (isDestroyed()) {
            return
        }
        val parent = mPlayerView.parent as ViewGroup
        // A zero width or height means the parent has not been laid out yet, so no fit size can be
        // computed from it.
        if (parent.width != 0 && parent.height != 0) {
            val videoSize = AspectRatioUtils.computeFitSize(model.editorSdkProject,
                    parent.width, parent.height)
            val layoutParams = mPlayerView.layoutParams
            layoutParams.width = videoSize.first
            layoutParams.height = videoSize.second
            // The view is shown only once it has a computed size.
            mPlayerView.visibility = View.VISIBLE
        } else {
            // Parent not measured yet; retry once it has been laid out
            ViewClickUtils.doOnGlobalLayout(parent) { resizePlayerView() }
        }
    }

    private fun resetMusicVolume() {
        callerContext.projectEditor?.resume()
        // Seeking to 0.0 after resume restarts playback from the start of the project.
        callerContext.projectEditor?.seek(0.0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicSelectEvent(event: MusicClickEvent) {
        // The dialog is opened with the current music and volume so it reflects the model's state.
        val builder = VideoEditMusicFragment.Builder(callerContext.projectEditor,
                model.editMusicInfo, model.volumeInfo)

        builder.setVolumeListener(object : VideoEditMusicFragment.VolumeListener {
            override fun onMusicVolumeChanged(volume: Float) {
                // The model takes the volume at once; only the project rebuild waits for the
                // timer.
                model.volumeInfo.musicVolume = volume
                scheduleVolumeUpdate()
            }
        })

        builder.setMusicSelectListener(object : VideoEditMusicFragment.MusicSelectListener {
            override fun onMusicSelected(musicInfo: MusicInfo?) {
                // A null musicInfo removes the music, and applyMusicEdit then rebuilds the track
                // without it.
                model.editMusicInfo = musicInfo
                applyMusicEdit()
            }
        })

        builder.setViewClickListener(MusicOptionListener())

        builder.setFadeEnabled(true)

        val musicDialog = builder.build()
        musicDialog.addDismissListener(object : BaseDialogFragment.DismissListener {
            override fun onDismiss(dialog: BaseDialogFragment?) {
                // Restarts the preview on dismiss and posts IndexHandle(0) to the event bus.
                callerContext.projectEditor?.resume()
                EventBus.getDefault().post(IndexHandle(0))
            }
        })
        // Throws if the caller context has no activity.
        musicDialog.attachToActivity(callerContext.activity!!)
    }

    private fun scheduleVolumeUpdate() {
        // For changes at 0, 40 and 90 ms, each call cancels the earlier timer, so applyVolumeEdit
        // runs once, at about 190 ms.
        cancelScheduledUpdate()

        // Delay applying the volume so rapid changes don't rebuild the project each time
        timerDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    applyVolumeEdit()
                }
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }

    private fun cancelScheduledUpdate() {
        // Does nothing when no timer was started, and disposing an already finished timer has no
        // effect.
        timerDisposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without a bound model none of the registrations from onModelBound were made, so there is
        // nothing to undo.
        if (!isModelBound()) {
            return
        }
        callerContext.fragment?.removeLifecycleCallback(fragmentLifecycleListener)
        callerContext.projectEditor?.let {
            // The editor is reset before its listener is removed.
            it.reset()
            it.removeListener(previewPlayerListener)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Records each dialog button click as a fixed action string through EditActionLogger.
     */
    class MusicOptionListener : VideoEditMusicFragment.ViewClickListener {

        override fun onPlayClick() {
            EditActionLogger.sendAction("MUSIC_NONE")
        }

        override fun onPauseClick() {
            EditActionLogger.sendAction("MUSIC_TRIM")
        }

        override fun onCloseClick() {
            EditActionLogger.sendAction("MUSIC_ADD")
        }
    }
}
