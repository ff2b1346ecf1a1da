/*
 * Keeps the preview player in step with the hosting fragment and reports how long the trim screen
 * took to show its first frame. onViewAttached stamps the start time, onBind2 registers the
 * lifecycle callback and starts the player, and FrameRenderListener reads that stamp on the first
 * rendered frame. The callback pauses on fragment pause, restores the earlier play state on
 * resume, and releases the player on stop. Setup in onBind2 runs only while modelBound is false,
 * and removal in onDestroy2 only while it is true.
 */
package app.editor.playback

import android.os.SystemClock
import androidx.fragment.app.Fragment
import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import app.editor.preview.PreviewManager
import com.kwai.video.editorsdk2.PreviewPlayer
import androidx.fragment.app.FragmentManager
import video.trim.stats.TrimStats

class PlaybackLifecyclePresenter : TrimCropPresenter() {

    private val lifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {

        // Play state captured at the last pause; it starts true so a resume with no earlier pause
        // leaves the player running.
        var wasPlaying = true

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            context?.playerHost?.let {
                if (!it.isReleased) {
                    wasPlaying = it.isPlaying
                    it.pause()
                }
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            // Resume always runs first, then pause is applied again if the player was paused
            // before, so a clip the user had paused stays paused.
            context?.playerHost?.resume()
            if (!wasPlaying) {
                context?.playerHost?.pause()
            }
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            super.onFragmentStopped(fm, f)
            context?.playerHost?.let {
                // The check keeps a second stop from releasing an already released player.
                if (!it.isReleased) {
                    it.releasePlayer()
                }
            }
        }

    }

    /**
     * Elapsed-realtime stamp taken in onViewAttached and subtracted by FrameRenderListener to get
     * the time to first frame.
     */
    var startTimeMs = 0L

    override fun onViewAttached() {
        super.onViewAttached()
        startTimeMs = SystemClock.elapsedRealtime()
    }

    override fun onDestroy2() {
        super.onDestroy2()
        if (modelBound) {
            context?.fragmentHost?.removeLifecycleCallback(lifecycleCallback)
        }
    }

    override fun onBind2(model: ClipModel, caller: CallerContext) {
        super.onBind2(model, caller)
        if (!modelBound) {
            caller.fragmentHost?.addLifecycleCallback(lifecycleCallback)
            caller.playerHost?.let { playerHost ->
                playerHost.setLoop(false)
                playerHost.setAVSync(false)
                playerHost.resume()
                playerHost.addListener(FrameRenderListener(playerHost, this))
            }
        }
    }

    /**
     * One-shot listener: on the first rendered frame it unregisters itself and reports the time
     * since view attach, e.g. attached at 1000 ms and first frame at 1450 ms reports 450.
     */
    class FrameRenderListener(
        private val preview: PreviewManager,
        private val timer: PlaybackLifecyclePresenter
    ) : PreviewManager.PreviewEventAdapter() {

        override fun onFrameRender(
            player: PreviewPlayer,
            timestamp: Double,
            timestamps: LongArray
        ) {
            super.onFrameRender(player, timestamp, timestamps)
            // Removing the listener before reporting means later frames never report again.
            preview.removeListener(this)
            TrimStats.reportTrimShow(
                player,
                SystemClock.elapsedRealtime() - timer.startTimeMs
            )
        }

    }

}
