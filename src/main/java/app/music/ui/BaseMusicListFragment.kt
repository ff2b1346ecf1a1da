/*
 * Specializes the music tab fragment for plain lists of Music items. It adds top spacing to the
 * recycler, and it hands the presenter's current items to the player checks in the base class.
 */
package app.music.ui

import android.os.Bundle
import android.view.View
import app.common.ui.DensityUtils
import app.decoration.LinearSpacingDecoration
import com.dalrario.kwik.model.Music

public abstract class BaseMusicListFragment protected constructor() : BaseMusicTabFragment<Music>() {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    recyclerView.addItemDecoration(
      LinearSpacingDecoration(
        1,
        0,
        0,
        LIST_TOP_MARGIN
      )
    )
  }

  /**
   * Returns null while no presenter is attached.
   */
  override fun getMusicList(): List<Music>? {
    return presenter?.getItems()
  }

  companion object {
    private val LIST_TOP_MARGIN: Int = DensityUtils.dpToPx(30f)
  }
}
