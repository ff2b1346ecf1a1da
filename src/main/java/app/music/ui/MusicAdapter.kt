package app.music.ui

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.music.ui2.MusicCoverItemView
import app.music.ui2.MusicInfoItemView
import app.music.ui2.MusicPlayItemView
import app.music.ui2.MusicUseItem
import app.util2.ViewUtils
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.music.R
import com.dalrario.kwik.music.presenter.MusicFavoritePresenter

public open class MusicAdapter : BaseItemAdapter<Music>() {
  /**
   * Every viewType inflates the same layout.
   */
  override fun createView(parent: ViewGroup, viewType: Int): View {
    return ViewUtils.inflate3(parent, R.layout.music_item_layout)
  }

  override fun createPresenter(viewType: Int): ItemPresenter<Music> {
    // One presenter chain serves every viewType; the argument is ignored.
    val presenter: ItemPresenter<Music> = ItemPresenter<Music>()
    // All children use the same first argument 0.
    presenter.addChild(0, MusicCoverItemView())
    presenter.addChild(0, MusicInfoItemView())
    presenter.addChild(0, MusicFavoritePresenter())
    presenter.addChild(0, MusicPlayItemView())
    presenter.addChild(0, MusicUseItem())
    return presenter
  }
}
