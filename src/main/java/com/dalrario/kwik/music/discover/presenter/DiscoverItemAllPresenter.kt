/*
 * Binds a discover-list item whose filtered click resets the shared music player and then opens a
 * playlist detail screen for the fixed name "All" and id 1L on the host activity.
 */
package com.dalrario.kwik.music.discover.presenter

import com.dalrario.kwik.music.detail.PlaylistDetailFragment
import androidx.fragment.app.FragmentActivity
import app.common.ui.ViewClickUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.music.model.MusicCategory
import app.player.core.MusicPlayer

class DiscoverItemAllPresenter : ItemPresenter<MusicCategory>() {
    override fun onBind(model: MusicCategory, callerContext: HolderContext) {
        super.onBind(model, callerContext)
        ViewClickUtils.setOnFilterClickListener(rootView) {
            // The player reset runs on every click, before the detail fragment is created and
            // attached.
            MusicPlayer.getInstance().resetPlayer()
            // The host activity must be a FragmentActivity; the cast throws otherwise.
            PlaylistDetailFragment
                .newInstance(
                    "All",
                    1L
                )
                .attachToActivity(viewContext as FragmentActivity)
        }
    }
}
