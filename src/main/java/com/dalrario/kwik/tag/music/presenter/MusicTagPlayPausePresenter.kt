/*
 * Drives a play/stop button and a progress view for a music tag page, both tied to the shared
 * MusicPlayer singleton. onBind picks the first view state from whether the player holds this
 * page's track. onModelBound then registers a player callback, an activity pause listener and the
 * thumbnail tap, and onDestroy2 removes them. Taps go through togglePlayPause, which starts,
 * pauses or resumes the track, while player callbacks switch the view between progress, paused and
 * playing. Event-bus responses for this tag can replace the track the callback follows, and
 * pausing the activity pauses or resets the player.
 */
package com.dalrario.kwik.tag.music.presenter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import com.dalrario.kwik.util.ToastUtil
import app.activity.callback.ActivityWindowCallbacks
import app.player.core.MusicPlayer
import app.realtimelog.cache.MusicLogger2
import app.tag.music.event.MusicTagResponseEvent
import app.tag.log.TagLogger
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameMusicTag
import app.media.music.LocalMusicUtils
import app.util2.NetworkUtils
import app.config.DrawableBuilder
import app.common.ui.setOnFilterClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicTagPlayPausePresenter : TagPagePresenter<MusicTagIntentParams>() {
    private val mMusicThumbnailView by bindView<View>(R.id.tag_thumbnail_view)
    private val mPlayPauseView by bindView<ImageView>(R.id.play_pause_view)
    private val mProgressView by bindView<View>(R.id.play_progress_view)
    /**
     * Stays false until the first matching MusicTagResponseEvent arrives, and decides whether
     * onEvent resets the player before handing over the new track.
     */
    private var eventReceived: Boolean = false

    override fun onViewAttached() {
        super.onViewAttached()
        // The selected state carries the stop icon, so showPlaying and showPaused swap the icon
        // only by toggling isSelected.
        val drawableBuilder = DrawableBuilder.fromDrawableRes(R.drawable.ic_play_36)
        drawableBuilder.withSelectedDrawableRes(R.drawable.ic_stop_36)
        mPlayPauseView.setImageDrawable(drawableBuilder.build())
    }

    /**
     * Detaches both listeners added in onModelBound, then resets the shared player if it holds this
     * page's track, so that playback does not outlive the page.
     */
    override fun onDestroy2() {
        super.onDestroy2()

        context?.activity?.removeStateListener(activityLifecycleCallback)

        MusicPlayer.getInstance().removeListener(playerListener)
        val music = model?.music
        if (music != null && MusicPlayer.getInstance().isCurrentMusic(music)) {
            MusicPlayer.getInstance().resetPlayer()
        }
    }

    override fun onBind(model: MusicTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)

        playerListener.setMusic(model.music)

        val musicPlayer = MusicPlayer.getInstance()
        // Order matters: if another track is current, the button shows paused even while the
        // player is playing. If this track is current but neither playing nor paused, as while
        // loading, the progress view shows.
        when {
            !musicPlayer.isCurrentMusic(model.music) -> showPaused()
            musicPlayer.isPlaying -> showPlaying()
            musicPlayer.isPaused -> showPaused()
            else -> showProgress()
        }
    }

    override fun onModelBound(model: MusicTagIntentParams, callerContext: TagContext) {
        super.onModelBound(model, callerContext)

        // Both listeners added here must stay paired with the removals in onDestroy2.
        MusicPlayer.getInstance().addListener(playerListener)
        callerContext.activity.addStateListener(activityLifecycleCallback)
        mMusicThumbnailView.setOnFilterClickListener { togglePlayPause() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicTagResponseEvent) {
        // Responses for other tags are ignored.
        if (!event.isSameMusicTag(model)) return

        // The first response only sets the music, later ones reset the player first
        if (eventReceived) {
            MusicPlayer.getInstance().resetPlayer()
        } else
            eventReceived = true

        // A response without music keeps the track set earlier.
        event.response.music?.let { playerListener.setMusic(it) }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    fun togglePlayPause() {
        val fragment = context?.fragment ?: return
        // Taps act only while the fragment is visible and resumed; a missing context, fragment,
        // model or music ends the call silently.
        if (fragment.isVisible.not() || fragment.isResumed.not()) return

        val pageModel = model ?: return
        val music = pageModel.music ?: return

        // Offline, only a downloaded track may play; otherwise an error toast shows and nothing
        // changes.
        if (NetworkUtils.isConnected().not() && LocalMusicUtils.isDownloaded(music).not()) {
            ToastUtil.error(R.string.network_failed_tip)
            return
        }

        TagLogger.logAudioMusic()
        val musicPlayer = MusicPlayer.getInstance()
        // When this track is not current, a tap starts it and shows progress until a player
        // callback switches the view. A null or empty url shows an error toast instead.
        if (musicPlayer.isCurrentMusic(music).not()) {
            val canPlay = music.url.isNullOrEmpty().not()

            if (canPlay) {
                showProgress()
                musicPlayer.play(music)

                MusicLogger2.logPlayMusic(music.id, music.name, -1)
            } else {
                ToastUtil.error(R.string.fail_to_play_music)
            }
        } else {
            // For the current track, playing becomes paused and paused resumes. In any other
            // state, such as buffering, the tap does nothing.
            when {
                musicPlayer.isPlaying -> {
                    musicPlayer.pause()
                    showPaused()

                    MusicLogger2.logStopMusic(music.id, music.name, -1)
                }
                musicPlayer.isPaused -> {
                    musicPlayer.resume()
                    showPlaying()
                }
            }
        }
    }

    /**
     * Maps player events onto the three view states. It is shared by onBind, onEvent, onModelBound
     * and onDestroy2 through setMusic, addListener and removeListener.
     */
    private val playerListener: MusicPlayer.PlayerCallback = object : MusicPlayer.DefaultPlayerCallback() {
        override fun onBuffer() {
            super.onBuffer()

            showProgress()
        }

        override fun onSwitch() {
            super.onSwitch()

            showPaused()
        }

        override fun onError() {
            super.onError()

            // The error message is chosen by connectivity at the moment the error is reported.
            if (NetworkUtils.isConnected())
                ToastUtil.error(R.string.fail_to_play_music)
            else
                ToastUtil.error(R.string.network_failed_tip)
        }

        override fun onPause() {
            super.onPause()

            showPaused()
        }

        override fun onStart() {
            super.onStart()

            showPlaying()
        }
    }

    private fun showProgress() {
        mPlayPauseView.visibility = View.INVISIBLE
        mProgressView.visibility = View.VISIBLE
    }

    fun showPaused() {
        mPlayPauseView.visibility = View.VISIBLE
        mProgressView.visibility = View.INVISIBLE

        mPlayPauseView.isSelected = false
    }

    fun showPlaying() {
        mPlayPauseView.visibility = View.VISIBLE
        mProgressView.visibility = View.INVISIBLE

        mPlayPauseView.isSelected = true
    }

    private val activityLifecycleCallback = object : ActivityWindowCallbacks() {
        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)

            // Only this page's track is touched: playing becomes paused and any other state resets
            // the player. The button shows paused even when another track is current.
            val pageModel = model ?: return
            val music = pageModel.music ?: return

            val musicPlayer = MusicPlayer.getInstance()
            if (musicPlayer.isCurrentMusic(music)) {
                if (musicPlayer.isPlaying) {
                    musicPlayer.pause()
                } else
                    musicPlayer.resetPlayer()
            }

            showPaused()
        }
    }
}
