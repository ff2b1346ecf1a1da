/*
 * Binds a music-playlist category row: a titled nested RecyclerView of the category's music, and a
 * "see all" button that resets the shared player and opens that playlist's detail screen. A snap
 * helper is attached when the view attaches. The nested adapter gives each item presenter a child
 * that narrows every item outside the final group of up to three. The child decides this from the
 * adapter's full item list and the item's position.
 */
package com.dalrario.kwik.music.discover.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.music.R
import com.dalrario.kwik.music.detail.PlaylistDetailFragment
import com.dalrario.kwik.mvps.bindView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.ScreenSizes
import app.common.ui.ViewClickUtils
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.music.model.MusicCategory
import app.music.ui.MusicAdapter
import app.player.core.MusicPlayer
import androidx.fragment.app.FragmentActivity

class PlaylistMusicPresenter : ItemPresenter<MusicCategory>() {
    override fun onViewAttached() {
        super.onViewAttached()

        // Item animations are turned off on the nested list. The custom snap helper makes
        // scrolling settle on one item with a 16dp shift.
        mRecyclerView.itemAnimator = null
        PlaylistMusicSnapHelper().attachToRecyclerView(mRecyclerView)
    }

    @SuppressLint("SetTextI18n")
    fun bindCategory(model: MusicCategory.MusicPlaylistCategory) {
        mRecyclerView.adapter = MusicAdapter().apply {
            setItems(model.musicList)
            delegate = callerContext?.getModel<RefreshRecyclerFragment<Music>>()
        }

        mRecyclerView.adapter = PlaylistMusicAdapter().apply {
            setItems(model.musicList)
            // The delegate is the hosting fragment taken from callerContext, and is null when
            // there is no caller context.
            delegate = callerContext?.getModel<RefreshRecyclerFragment<Music>>()
        }

        mTextTitle.text = model.name
        mButtonMore.text = ResourceUtils.getString(R.string.status_see_all) + " >"

        ViewClickUtils.setOnFilterClickListener(mButtonMore) {
            MusicPlayer.getInstance().resetPlayer()
            PlaylistDetailFragment.newInstance(model.name, model.id).attachToActivity(viewContext as FragmentActivity)
        }
    }

    override fun onBind(model: MusicCategory, callerContext: HolderContext) {
        super.onBind(model, callerContext)

        // Other category types bind nothing here beyond the base presenter.
        if (model is MusicCategory.MusicPlaylistCategory) {
            bindCategory(model)
        }
    }

    /**
     * Each created item presenter gets PlaylistMusicItemPresenter as its first child, built with
     * this adapter's own item list.
     */
    class PlaylistMusicAdapter : MusicAdapter() {
        override fun createPresenter(viewType: Int): ItemPresenter<Music> {
            val presenter = super.createPresenter(viewType)
            presenter.addChild(0, PlaylistMusicItemPresenter(items))
            return presenter
        }
    }

    class PlaylistMusicItemPresenter(val list: List<Any>) : ItemPresenter<Music>() {
        override fun onViewAttached() {
            super.onViewAttached()
            // The root view and its width from the inflated layout are captured on attach, so
            // later binds can restore that width.
            mRootView = findViewById(R.id.music_item_root_view)
            mLayoutWidth = mRootView.layoutParams.width
        }

        override fun onBind(model: Music, callerContext: HolderContext) {
            super.onBind(model, callerContext)

            val columnCount = 3
            // For example, 7 items give 7 % 3 = 1, so only position 6 keeps the original width. 6
            // items give 0, which becomes 3, so positions 3 to 5 keep it.
            var lastRowColumns = list.size % columnCount
            if (lastRowColumns == 0) {
                lastRowColumns = columnCount
            }

            // Every item except those in the last column group is narrowed to the screen width minus the margins
            if (position < list.size - lastRowColumns) {
                mRootView.layoutParams.width = ScreenSizes.getRealWidth() - DensityUtils.dpToPx(32f)
            } else {
                // Holders are reused, so without this reset a view narrowed at an earlier position
                // would stay narrow in the final group.
                mRootView.layoutParams.width = mLayoutWidth
            }
        }

        /**
         * Accessing this before onViewAttached runs throws, because it is lateinit.
         */
        lateinit var mRootView: View

        private var mLayoutWidth = 0
    }

    val mTextTitle: TextView by bindView(R.id.item_title)

    val mButtonMore: TextView by bindView(R.id.button_more)

    val mRecyclerView: RecyclerView by bindView(R.id.recycler_view)
}
