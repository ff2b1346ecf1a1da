/*
 * Shows the selected clip length in seconds and refreshes it on bind, when playback ends, when
 * playback reaches the clip end, and on every TrimChangedEvent. Those events arrive on the main
 * thread through the default EventBus. This presenter registers with the bus in onViewAttached and
 * unregisters in onDestroy.
 */
package app.editor.playback

import android.widget.TextView
import app.common.ui.ResourceUtils
import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import app.editor.preview.PreviewManager
import com.dalrario.kwik.edit.R
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.PreviewPlayer
import g.m.d.k0.e.trim.event.TrimChangedEvent
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

class DurationPresenter : TrimCropPresenter() {
    private lateinit var durationView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        durationView=findChildView(R.id.video_choose_duration) as TextView
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBind(model: ClipModel, callerContext: CallerContext) {
        super.onBind(model, callerContext)
        updateDuration()
        val playerHost = callerContext.playerHost
        playerHost?.addListener(object :PreviewManager.PreviewEventAdapter(){
            override fun onEnd(player: PreviewPlayer?) {
                // The listener stays on the player, so callbacks that come after destroy are
                // dropped here.
                if (isDestroyed) {
                    return
                }
                updateDuration()
            }

            override fun onTimeUpdate(player: PreviewPlayer?, currentTime: Double) {
                if (isDestroyed) {
                    return
                }
                // currentTime is in seconds, so 5.2 s becomes 5200 ms, which triggers a refresh
                // when clipEndTime is 5000 or less.
                if (DoubleTimeUnit.SECONDS.toMillis(currentTime) >= model.clipResult.clipEndTime) {
                    updateDuration()
                }
            }
        })
    }

    fun updateDuration() {
        model?.let {
            // For example, 12345 ms gives 12.345 s, which is shown as 12.3; Locale.US keeps the
            // dot as the decimal separator.
            val duration = DoubleTimeUnit.MILLISECONDS.toSeconds(it.clipResult.duration)
            durationView.text = ResourceUtils.getString(
                    R.string.clip_video_xx_length,
                    String.format(Locale.US, "%.1f", duration)
            )
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TrimChangedEvent) {
        updateDuration()
    }
}
