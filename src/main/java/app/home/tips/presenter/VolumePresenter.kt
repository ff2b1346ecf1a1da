/*
 * Provides a mute toggle for the card's player, which starts silent. soundState is 0 when muted
 * and 1 when sound is on. The first bind with isModelBound false shows the muted icon, zeroes the
 * player volume and adds a key interceptor. A click flips the state and copies the music stream
 * volume to the player.
 */
package app.home.tips.presenter

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import android.widget.ImageView
import app.feed.tag.base.TagFeedPresenter
import app.page.KeyInterceptor
import app.core.presenter.Presenter2
import app.tab.AppContext
import app.util2.VolumeUtil
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.model.Feed

class VolumePresenter : Presenter2<Feed, TagFeedPresenter>() {
    /**
     * Holds 0 for muted and 1 for sound on; the click handler and the key interceptor both read
     * it.
     */
    private var soundState = 0
    private lateinit var audioManager: AudioManager

    override fun onViewAttached() {
        super.onViewAttached()
        // Uses the application context, so the AudioManager does not hold on to the activity.
        audioManager = AppContext.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun onBind(feed: Feed, callerContext: TagFeedPresenter) {
        super.onBind(feed, callerContext)

        if(!isModelBound) {
            getView2<ImageView>().setImageDrawable(callerContext.mActivity.resources.getDrawable(R.drawable.ic_home_unsound_24))
            callerContext.mPlayer.setVolume(0.0f, 0.0f)
            // Returning false leaves each key unconsumed. Volume keys first adjust the music
            // stream and, when sound is on, pass the new level to the player.
            callerContext.mActivity.addKeyInterceptor(object : KeyInterceptor {
                override fun interceptKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
                    if (VolumeUtil.isVolumeKey(keyCode)) {
                        VolumeUtil.adjustVolume(AudioManager.STREAM_MUSIC, keyCode)
                        if (soundState == 1) {
                            val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            // The raw stream index is passed unscaled: index 7 sets both channels
                            // to 7.0f.
                            callerContext.mPlayer.setVolume(streamVolume.toFloat(), streamVolume.toFloat())
                        }
                    }
                    return false
                }
            })
        }
        // The click handler is set again on every bind, so it captures the feed currently bound
        // for the log call.
        ViewClickHelper.setClick(getView2<ImageView>()) {
            if (soundState == 0) {
                getView2<ImageView>().setImageDrawable(callerContext.mActivity.resources.getDrawable(R.drawable.ic_home_sound_24))
                soundState = 1
                val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                callerContext.mPlayer.setVolume(streamVolume.toFloat(), streamVolume.toFloat())
            } else {
                callerContext.mPlayer.setVolume(0.0f, 0.0f)
                soundState = 0

                getView2<ImageView>().setImageDrawable(callerContext.mActivity.resources.getDrawable(R.drawable.ic_home_unsound_24))
            }
            // The flag is true when this click has just muted the player.
            HomePageLogger.logPhotoMute(feed, 0, soundState == 0)
        }
    }
}
