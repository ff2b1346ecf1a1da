/*
 * Binds Music items to one inflated row layout. Each row gets a composite presenter that combines
 * cover, info, favorite, play and use child presenters.
 */
package app.music.ui

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.music.ui2.MusicCoverPresenter
import app.music.ui2.MusicInfoPresenter
import app.music.ui2.MusicPlayPresenter
import app.music.ui2.MusicUsePresenter
import app.util2.ViewUtils
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.music.R
import com.dalrario.kwik.music.presenter.MusicFavoritePresenter

public open class MusicAdapter : BaseItemAdapter<Music>() {
  override fun createView(parent: ViewGroup, viewType: Int): View {
    return ViewUtils.inflate3(parent, R.layout.music_item_layout)
  }

  override fun createPresenter(viewType: Int): ItemPresenter<Music> {
    val presenter: ItemPresenter<Music> = ItemPresenter<Music>()
    // All five children get the same first argument, 0, and are added in this order. viewType is
    // ignored here and in createView, so every row gets the same set.
    presenter.addChild(0, MusicCoverPresenter())
    presenter.addChild(0, MusicInfoPresenter())
    presenter.addChild(0, MusicFavoritePresenter())
    presenter.addChild(0, MusicPlayPresenter())
    presenter.addChild(0, MusicUsePresenter())
    return presenter
  }
}
