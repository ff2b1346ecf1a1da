/*
 * Drives the play/pause icon of a music row and keeps it in step with the shared MusicPlayer. The
 * first bind registers a player callback, an activity pause/resume listener and a row click
 * handler; onDestroy removes the first two. Player finish or error redraws the bound track's row.
 * A click pauses, resumes or starts that track. Clicks are ignored while the activity is paused.
 */
package app.music.ui2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import app.activity.callback.ActivityWindowCallbacks
import app.config.DrawableBuilder
import app.list.adapter.BaseItemAdapter
import app.list.adapter.HeaderFooterAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.music.LocalMusicUtils
import app.page.ThemedPageActivity
import app.player.core.MusicPlayer
import app.realtimelog.cache.MusicLogger2 as MusicActionLogger
import app.realtimelog.cache.MusicLogger
import app.common.ui.NetworkUtils
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.music.R
import com.dalrario.kwik.util.ToastUtil

class MusicPlayPresenter : ItemPresenter<Music>() {

    lateinit var playStatusView: ImageView

    lateinit var itemRootView: ViewGroup

    private var rotateAnimation: Animation? = null
    /**
     * True from onActivityPaused until onActivityResumed; onRootClick returns at once while it is
     * set.
     */
    private var paused = false


    /**
     * One callback per presenter. Its music field is repointed on each bind, so finish and error
     * redraw whichever track the row currently shows.
     */
    private val playerListener: MusicPlayer.PlayerCallback = object : MusicPlayer.DefaultPlayerCallback() {
        override fun onFinish() {
            refreshItem(music)
        }

        override fun onError() {
            // Offline failures get the network toast and other failures get the generic play
            // toast. Either way the row is redrawn so onBind picks the icon again.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.error(R.string.network_failed_tip)
            } else {
                ToastUtil.error(R.string.fail_to_play_music)
            }
            refreshItem(music)
        }
    }

    private val activityListener: ActivityWindowCallbacks = object : ActivityWindowCallbacks() {
        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
            paused = true
            // Asks the adapter to rebind this row at position2. Nothing happens without a caller
            // context or adapter.
            callerContext?.let {
                it.position2.let { position ->
                    it.recyclerView?.adapter?.notifyItemChanged(position)
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            paused = false
            super.onActivityResumed(activity)
        }
    }

    override fun onCreate() {
        super.onCreate()
        playStatusView = findViewById(R.id.play_pause_view) as ImageView
        itemRootView = findViewById(R.id.music_item_root_view) as ViewGroup
    }

    override fun onBind(music: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(music, callerContext)
        // Registration runs only while isModelBound is false. Later binds reuse the same listeners
        // and only update the track.
        if (!isModelBound) {
            MusicPlayer.getInstance().addListener(playerListener)
            viewContext.also {
                // The view context must be a ThemedPageActivity, otherwise this cast throws
                // ClassCastException.
                val themedPageActivity = it as ThemedPageActivity
                themedPageActivity.addStateListener(activityListener)
            }
            itemRootView.setOnClickListener { _: View? ->
                onRootClick()
            }
        }
        playerListener.music = music
        val musicPlayer = MusicPlayer.getInstance()
        // The loading icon appears only when the track is not downloaded, the player is preparing,
        // and it is the current track. Otherwise the icon is stop if this track is playing, else
        // play.
        if (LocalMusicUtils.isDownloaded(music) || !musicPlayer.isPreparing || !musicPlayer.isCurrentMusic(music)) {
            if (musicPlayer.isPlaying && musicPlayer.isCurrentMusic(music)) {
                stopLoadingAnimation()
                playStatusView.setImageDrawable(DrawableBuilder.stateDrawable(R.drawable.ic_stop_36).withSelected(false).build())
            } else {
                stopLoadingAnimation()
                playStatusView.setImageDrawable(DrawableBuilder.stateDrawable(R.drawable.ic_play_36).withSelected(false).build())
            }
        } else {
            playStatusView.setImageDrawable(DrawableBuilder.stateDrawable(R.drawable.ic_loading_musicplay).withSelected(false).build())
            startLoadingAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewContext.also {
            val themedPageActivity = it as ThemedPageActivity
            themedPageActivity.removeStateListener(activityListener)
        }
        MusicPlayer.getInstance().removeListener(playerListener)
    }

    /**
     * Unwraps a HeaderFooterAdapter so the index lookup and the change notice both use the inner
     * item adapter. Any other adapter type makes the cast throw.
     */
    private fun refreshItem(music: Music) {
        callerContext?.recyclerView?.adapter?.let {
            var listAdapter = it
            if (listAdapter is HeaderFooterAdapter) {
                listAdapter = listAdapter.wrappedAdapter
            }
            listAdapter as BaseItemAdapter<Music>
            listAdapter.notifyItemChanged(listAdapter.indexOfItem(music))
        }
    }

    /**
     * Checks run in order. Offline and not downloaded gives a network toast. Playing this track
     * pauses it and logs a stop. Paused on this track resumes without logging. Otherwise a
     * non-empty url starts playback and logs it, and a missing url gives an error toast.
     */
    private fun onRootClick() {
        if (paused) {
            return
        }
        val music: Music? = model
        callerContext?.recyclerView?.adapter?.let {
            var adapter = it
            if (adapter is HeaderFooterAdapter) {
                adapter = adapter.wrappedAdapter
            }
            // Clicks do nothing when the unwrapped adapter is not a BaseItemAdapter. position is
            // the index within that inner adapter.
            if (adapter is BaseItemAdapter<*>) {
                val listAdapter = adapter as BaseItemAdapter<Music>
                val position = listAdapter.indexOfItem(music)
                if (!NetworkUtils.isNetworkConnected() && !LocalMusicUtils.isDownloaded(music)) {
                    ToastUtil.error(R.string.network_failed_tip)
                    return
                }
                val musicPlayer = MusicPlayer.getInstance()
                if (musicPlayer.isPlayingMusic(music)) {
                    musicPlayer.pause()
                    MusicActionLogger.logStopMusic(music?.id, music?.name, position)
                    MusicLogger.logPlayMusic(false, music!!, position)
                } else {
                    if (musicPlayer.isPausedMusic(music)) {
                        musicPlayer.resume()
                    } else {
                        if (music != null && !music.url.isNullOrEmpty()) {
                            musicPlayer.play(music)
                            MusicActionLogger.logPlayMusic(music.id, music.name, position)
                            MusicLogger.logPlayMusic(true, music, position)
                        } else {
                            ToastUtil.error(R.string.fail_to_play_music)
                        }
                    }
                }
            }
        }
    }

    private fun startLoadingAnimation() {
        // Spins the icon around its centre, one turn per 800 ms, repeating until
        // stopLoadingAnimation cancels it. Each call builds a new animation.
        rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 800
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        playStatusView.startAnimation(rotateAnimation)
    }

    private fun stopLoadingAnimation() {
        rotateAnimation?.cancel()
        playStatusView.clearAnimation()
    }
}
