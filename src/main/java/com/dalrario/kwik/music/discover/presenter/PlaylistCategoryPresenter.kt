/*
 * Binds a playlist-category row of the discover list, and fills it only when the model is a
 * channel category. The channels go into a nested RecyclerView through a new
 * MusicPlaylistItemAdapter. The title and "see all" button get localized text, and the button
 * resets the shared player before opening the full playlist screen.
 */
package com.dalrario.kwik.music.discover.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.kwik.music.R
import com.dalrario.kwik.music.detail.AllPlaylistFragment
import com.dalrario.kwik.mvps.bindView
import app.common.ui.ResourceUtils
import app.common.ui.ViewClickUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.music.model.MusicCategory
import app.player.core.MusicPlayer
import music.playlist.adapter.MusicPlaylistItemAdapter
import androidx.fragment.app.FragmentActivity

class PlaylistCategoryPresenter : ItemPresenter<MusicCategory>() {
    /**
     * The lint suppression covers the " >" suffix added to a localized string below.
     */
    @SuppressLint("SetTextI18n")
    override fun onBind(model: MusicCategory, callerContext: HolderContext) {
        super.onBind(model, callerContext)

        // Any other category returns before a view is touched, so the row's views keep what they
        // last showed.
        if (model !is MusicCategory.ChannelCategory) return

        mRecyclerView.adapter = MusicPlaylistItemAdapter().apply {
            setItems(model.channels)
        }

        mTextTitle.text = ResourceUtils.getString(R.string.music_playlist)
        mButtonMore.text = ResourceUtils.getString(R.string.status_see_all) + " >"
        // INVISIBLE rather than GONE keeps the button's space in the layout when there are no more
        // channels.
        mButtonMore.visibility = if (model.hasMoreChannels) View.VISIBLE else View.INVISIBLE

        ViewClickUtils.setOnFilterClickListener(mButtonMore) {
            MusicPlayer.getInstance().resetPlayer()
            AllPlaylistFragment.newInstance().attachToActivity(viewContext as FragmentActivity)
        }
    }

    val mTextTitle: TextView by bindView(R.id.item_title)

    val mButtonMore: TextView by bindView(R.id.button_more)

    val mRecyclerView: RecyclerView by bindView(R.id.recycler_view)
}
