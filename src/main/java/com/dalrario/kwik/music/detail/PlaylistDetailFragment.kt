/*
 * Shows one playlist: the title and channel id go into the arguments by newInstance, and
 * onViewReady reads them back to build a MusicChannelFragment and to set the title bar text. The
 * back button dismisses the screen.
 */
package com.dalrario.kwik.music.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.config.DrawableBuilder
import drawable.state.StateDrawableBuilder
import app.common.ui.setOnFilterClickListener
import app.music.ui.BaseMusicFragment
import music.list.MusicChannelFragment
import app.util2.applyPressedEffect
import com.dalrario.kwik.music.R

class PlaylistDetailFragment : BaseMusicFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.music_playlist_detail_fragment, container, false)
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)

        // Both values are read from arguments, and the non-null assertions throw when the fragment
        // was made without arguments. A missing channel key gives 0 from getLong instead of
        // throwing.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.music_fragment_content,
                MusicChannelFragment.newInstance(
                    arguments?.getLong(ARG_CHANNEL)!!,
                    arguments?.getString(ARG_TITLE)!!
                )
            )
            .commit()

        view.findViewById<ImageView>(R.id.title_button_close)!!.apply {
            val builder: StateDrawableBuilder = DrawableBuilder.stateDrawable(R.drawable.ic_back_white_24, R.color.color_222222)
            builder.withSelected(false);
            setImageDrawable(builder.build())
            setOnFilterClickListener { notifyDismissed() }
            applyPressedEffect()
        }

        // Shows the same title that was passed to the channel fragment.
        view.findViewById<TextView>(R.id.title_text)!!.text = arguments?.getString(ARG_TITLE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val ARG_TITLE = "arg_title"

        private const val ARG_CHANNEL = "arg_channel"

        /**
         * The only place that fills the arguments. Both keys are set here, so onViewReady can read
         * them, and they are kept in the arguments bundle.
         */
        fun newInstance(title: String, channelId: Long): PlaylistDetailFragment {
            val fragment = PlaylistDetailFragment()
            fragment.arguments = bundleOf(
                ARG_TITLE to title,
                ARG_CHANNEL to channelId
            )
            return fragment
        }

    }

}
