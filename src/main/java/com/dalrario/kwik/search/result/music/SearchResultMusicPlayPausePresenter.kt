/*
 * Drives the play/pause button of a music search result against the shared MusicPlayer instance.
 * onViewAttached gives the button a drawable whose selected state shows the stop icon, and the
 * three show*State methods switch between a progress view and that button. onBind sets the initial
 * state. onModelBound registers the EventBus subscriber, the player listener, the fragment
 * lifecycle callback and the thumbnail click, and onDestroy removes them and resets the player.
 * Taps go through togglePlayback, while player callbacks and fragment pauses update the state
 * afterwards.
 */
package com.dalrario.kwik.search.result.music

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.ui.ViewClickUtils
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.music.LocalMusicUtils
import app.player.core.MusicPlayer
import app.realtimelog.cache.MusicLogger2
import app.search.result.SearchLogger
import app.user.placeholder.EmptyMarker
import app.util2.NetworkUtils
import app.fragment.BaseFragment
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.search.R
import com.dalrario.kwik.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchResultMusicPlayPausePresenter : ItemPresenter<Music>() {
    private val mMusicThumbnailViewDelegate = bindView<View>(R.id.item_tag_icon)
    private val mPlayPauseViewDelegate = bindView<ImageView>(R.id.play_pause_view)
    private val mProgressViewDelegate = bindView<View>(R.id.play_progress_view)

    override fun onViewAttached() {
        super.onViewAttached()
        // Unselected shows the play icon and selected shows the stop icon, so showPlayingState and
        // showPausedState only flip the selected flag.
        val builder = DrawableBuilder.withNormalDrawableRes(R.drawable.ic_play_36)
        builder.withSelectedDrawableRes(R.drawable.ic_stop_36)
        builder.withSelected(false)
        mPlayPauseView.setImageDrawable(builder.build())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens only in onModelBound, so a presenter that was never bound is not
        // registered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        callerContext?.getModel<BaseFragment>()?.removeLifecycleCallback(fragmentLifecycleCallbacks)
        // The shared player is reset here whatever music it currently holds.
        MusicPlayer.getInstance().apply {
            removeListener(playbackListener)
            resetPlayer()
        }
    }

    /**
     * Any EmptyMarker posted on the default EventBus resets the shared player, delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmptyMarker) {
        MusicPlayer.getInstance().resetPlayer()
    }

    /**
     * 播放音乐回调
     */
    private val playbackListener = object : MusicPlayer.DefaultPlayerCallback() {
        // Buffering hides the button behind the progress view until a start or pause callback
        // shows it again.
        override fun onBuffer() {
            super.onBuffer()
            showLoadingState()
        }

        override fun onSwitch() {
            super.onSwitch()
            showPausedState()
        }

        // Only a toast is shown, and its text depends on whether the network is connected when the
        // error arrives; the button state is left as it was.
        override fun onError() {
            super.onError()
            if (!NetworkUtils.isConnected()) {
                ToastUtil.error(R.string.network_failed_tip)
            } else {
                ToastUtil.error(R.string.fail_to_play_music)
            }
        }

        override fun onPause() {
            super.onPause()
            showPausedState()
        }

        override fun onStart() {
            super.onStart()
            showPlayingState()
        }
    }

    /**
     * fragment 退到后台时立即停止播放，并重置播放按钮状态
     */
    private val fragmentLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            // Nothing happens without a bound model. Playback is touched only if this item's music
            // is current, but the button is set to paused either way.
            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                model?.let { music ->
                    MusicPlayer.getInstance().apply {
                        if (isCurrentMusic(music)) {
                            if (isPlaying) {
                                pause()
                            } else {
                                // A current track that is not playing, whether already paused or
                                // still loading, is reset instead of paused.
                                resetPlayer()
                            }
                        }
                    }
                    showPausedState()
                }
            }
        }

    override fun onBind(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // The listener is handed the newly bound music on every bind.
        playbackListener.setMusic(model)
        MusicPlayer.getInstance().apply {
            // If another track is current, the button shows paused. For this track, playing shows
            // the stop icon, paused shows the play icon, and any other state, such as buffering,
            // shows the progress view.
            if (!isCurrentMusic(model)) {
                showPausedState()
            } else {
                if (isPlaying) {
                    showPlayingState()
                } else if (isPaused) {
                    showPausedState()
                } else {
                    showLoadingState()
                }
            }
        }
    }

    override fun onModelBound(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onModelBound(model, callerContext)
        EventBus.getDefault().register(this)
        MusicPlayer.getInstance().addListener(playbackListener)
        callerContext.getModel<BaseFragment>().addLifecycleCallback(fragmentLifecycleCallbacks)
        ViewClickUtils.setOnFilterClickListener(mMusicThumbnailView) { togglePlayback() }
    }

    fun togglePlayback() {
        val fragment = callerContext?.getModel<BaseFragment>()
        // Taps are ignored unless the fragment is visible and resumed, in line with the pause
        // callback that stops playback when the fragment goes to the background.
        if (fragment?.isVisible == true && fragment.isResumed) {
            val music = model ?: return
            // Without a connection, only music already downloaded locally may be played.
            if (!NetworkUtils.isConnected() && !LocalMusicUtils.isDownloaded(music)) {
                ToastUtil.error(R.string.network_failed_tip)
                return
            }
            SearchLogger.logAudioMusic()
            MusicPlayer.getInstance().apply {
                // A different track shows the loading state until a player callback changes it. A
                // null or empty url cannot be played.
                if (!isCurrentMusic(music)) {
                    if (!music.url.isNullOrEmpty()) {
                        showLoadingState()
                        play(music)
                        MusicLogger2.logPlayMusic(music.id, music.name, -1)
                    } else {
                        ToastUtil.error(R.string.fail_to_play_music)
                    }
                } else {
                    // For the current track, a tap while it is neither playing nor paused, such as
                    // during buffering, changes nothing.
                    if (isPlaying) {
                        pause()
                        showPausedState()
                        MusicLogger2.logStopMusic(music.id, music.name, -1)
                    } else if (isPaused) {
                        resume()
                        showPlayingState()
                    }
                }
            }
        }
    }

    /**
     * INVISIBLE keeps each view's layout space while swapping which of the two is shown.
     */
    fun showLoadingState() {
        mPlayPauseView!!.visibility = View.INVISIBLE
        mProgressView!!.visibility = View.VISIBLE
    }

    fun showPausedState() {
        mPlayPauseView!!.visibility = View.VISIBLE
        mProgressView!!.visibility = View.INVISIBLE
        mPlayPauseView!!.isSelected = false
    }

    fun showPlayingState() {
        mPlayPauseView!!.visibility = View.VISIBLE
        mProgressView!!.visibility = View.INVISIBLE
        mPlayPauseView!!.isSelected = true
    }

    /**
     * These getters read the views through their bindView delegates.
     */
    val mMusicThumbnailView: View
        get() = mMusicThumbnailViewDelegate.value
    val mPlayPauseView: ImageView
        get() = mPlayPauseViewDelegate.value
    val mProgressView: View
        get() = mProgressViewDelegate.value
}
