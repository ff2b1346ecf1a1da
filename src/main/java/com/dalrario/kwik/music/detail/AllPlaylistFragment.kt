/*
 * Shows the list of all playlists: MusicListFragment goes into a child container under a title bar
 * whose back button dismisses this screen. When a MusicListRefreshEvent is delivered, focus moves
 * back to this fragment's root view.
 */
package com.dalrario.kwik.music.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.config.DrawableBuilder
import drawable.state.StateDrawableBuilder
import app.common.ui.setOnFilterClickListener
import app.music.ui.BaseMusicFragment
import app.player.select.MusicListRefreshEvent
import music.list.MusicListFragment
import app.util2.applyPressedEffect
import com.dalrario.kwik.music.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllPlaylistFragment : BaseMusicFragment() {

    /**
     * Delivered on the main thread, so requestFocus touches the view on the UI thread. It does
     * nothing when there is no view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dismissEvent(event: MusicListRefreshEvent) {
        view?.requestFocus()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.music_all_playlist_fragment, container, false)
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)

        childFragmentManager.beginTransaction()
            .replace(R.id.music_fragment_content, MusicListFragment())
            .commit()

        view.findViewById<ImageView>(R.id.title_button_close)!!.apply {
            // Draws the back icon with the given colour and with the selected state off.
            val builder: StateDrawableBuilder = DrawableBuilder.stateDrawable(R.drawable.ic_back_white_24, R.color.color_222222)
            builder.withSelected(false);
            setImageDrawable(builder.build())
            setOnFilterClickListener {
                notifyDismissed()
            }
            applyPressedEffect()
        }

        view.findViewById<TextView>(R.id.title_text)!!.text = getString(R.string.music_playlist)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): AllPlaylistFragment {
            val fragment = AllPlaylistFragment()
            return fragment
        }

    }

}
