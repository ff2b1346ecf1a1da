package app.music.ui

import android.view.View
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.dialog.SlideDialogFragment
import app.player.select.MusicNotifyEvent
import app.player.select.MusicSelectedEvent
import com.dalrario.kwik.music.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseMusicFragment : SlideDialogFragment() {
  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with the register in onViewReady; otherwise the bus keeps this fragment referenced
    // after its view is gone.
    EventBus.getDefault().unregister(this)
  }

  /**
   * MAIN mode delivers on the main thread, so handlers may touch views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: MusicSelectedEvent) {
    handleMusicEvent(event)
    // A track was chosen: the panel closes after the subclass hook has handled the selection.
    notifyDismissed()
  }

  open fun handleMusicEvent(event: MusicSelectedEvent) {
    // Default empty implementation
  }

  override fun onViewReady(contentView: View) {
    super.onViewReady(contentView)
    contentView.background = DrawableBuilder
      .solid(R.color.color_f8f8f8)
      .apply { withCornerRadii(TOP_MARGIN, TOP_MARGIN, 0f, 0f) }
      .build()
    // Consume all touches so they don't fall through the panel
    contentView.setOnTouchListener { _, _ -> true }
    EventBus.getDefault().register(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  open fun onMusicRemoved(event: MusicNotifyEvent) {
    // Default empty implementation
  }

  companion object {
    /**
     * 10dp converted to pixels once, when the companion initializes.
     */
    val TOP_MARGIN: Float = DensityUtils.dpToPx(10f).toFloat()
  }
}
