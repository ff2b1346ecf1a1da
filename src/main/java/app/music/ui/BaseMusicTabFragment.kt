/*
 * Serves as the base for refreshable recycler tabs that list music, and keeps the shared
 * MusicPlayer in step with the list shown. Subclasses supply getMusicList(), and that list is
 * passed to resetIfRemoved when a refresh starts, when the page is ready and when it becomes
 * visible. An activity state listener pauses and resumes the player, and stopIfRemoved runs when
 * the view or the activity is destroyed. The listener is added in onActivityCreated and removed in
 * onDestroyView. Empty and failure tips use a light theme and sit top-aligned with fixed padding.
 */
package app.music.ui

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.activity.callback.ActivityWindowCallbacks
import app.common.ui.DensityUtils
import app.fragment.TipsPresenter
import app.page.ThemedPageActivity
import app.player.core.MusicPlayer
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.music.R
import ui.recycler.tips.TipsCallback
import ui.refresh.RefreshRecyclerFragment

abstract class BaseMusicTabFragment<T> protected constructor() : RefreshRecyclerFragment<T>() {
  /**
   * Both tip layouts get the same top-aligned placement with TIP_TOP_PADDING, so the empty and
   * error states line up. The !! after findViewById throws if a layout has no tips_root.
   */
  override fun createTipsPresenter(): TipsCallback {
    val presenter: TipsPresenter = object : TipsPresenter(this) {
      override fun onEmptyViewCreated(emptyView: View) {
        super.onEmptyViewCreated(emptyView)
        val emptyLayout: LinearLayout = emptyView.findViewById(R.id.tips_root)!!
        emptyLayout.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        emptyLayout.setPadding(0, TIP_TOP_PADDING, 0, 0)
      }

      override fun onFailedViewCreated(failedView: View) {
        super.onFailedViewCreated(failedView)
        val errorLayout: LinearLayout = failedView.findViewById(R.id.tips_root)!!
        errorLayout.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        errorLayout.setPadding(0, TIP_TOP_PADDING, 0, 0)
      }
    }
    presenter.setLightTheme()
    return presenter
  }

  override fun onLoadStart(isRefreshing: Boolean, isLoadingMore: Boolean) {
    super.onLoadStart(isRefreshing, isLoadingMore)
    // Only a full refresh resets the player; loading more pages leaves it alone.
    if (isRefreshing) {
      MusicPlayer.getInstance().resetIfRemoved(getMusicList())
    }
  }

  override fun onLoadSuccess(hasMore: Boolean, hasEnd: Boolean) {
    super.onLoadSuccess(hasMore, hasEnd)
    mAdapter.notifyDataSetChanged()
    mRecyclerView.setShowTopShadowWhenScroll(false)
  }

  abstract fun getMusicList(): List<Music>?
  override fun onPageReady() {
    MusicPlayer.getInstance().resetIfRemoved(getMusicList())
  }

  override fun onPageVisible() {
    super.onPageVisible()
    MusicPlayer.getInstance().resetIfRemoved(getMusicList())
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The cast throws ClassCastException if the host is not a ThemedPageActivity. The same
    // listener instance has to be removed again in onDestroyView.
    getActivity()?.let { activity ->
      (activity as ThemedPageActivity).addStateListener(
        lifecycleListener
      )
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    MusicPlayer.getInstance().stopIfRemoved(getMusicList())
    getActivity()?.let { activity ->
      (activity as ThemedPageActivity).removeStateListener(
        lifecycleListener
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mRecyclerView.setShowTopShadowWhenScroll(false)
  }

  /**
   * Although it is declared below the methods, this is set during construction, so it already
   * exists when onActivityCreated registers it.
   */
  private val lifecycleListener: ActivityWindowCallbacks = object : ActivityWindowCallbacks() {
    override fun onActivityPaused(activity: Activity) {
      MusicPlayer.getInstance().pauseIfRemoved(getMusicList())
    }

    override fun onActivityResumed(activity: Activity) {
      MusicPlayer.getInstance().resumeIfRemoved(getMusicList())
    }

    override fun onActivityDestroyed(activity: Activity) {
      MusicPlayer.getInstance().stopIfRemoved(getMusicList())
    }
  }

  companion object {
    @JvmStatic
    protected val TIP_TOP_PADDING: Int = DensityUtils.dpToPx(100f)
  }
}
