/*
 * Shows a music library screen: a tab fragment in a child container, a search entry, and a panel
 * for the music currently in use. Settings come from Builder, which writes them straight onto the
 * instance before it is shown, and onViewReady reads them when the view is built. Selection and
 * removal events from the base class go on to the listener, so the host sees each change, with
 * null meaning the current music was removed. The in-use panel's presenter is made in onViewReady
 * and destroyed in onDestroyView, so there is one per view.
 */
package com.dalrario.kwik.music

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.DrawableBuilder
import drawable.state.GradientBuilder
import drawable.state.StateDrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.setOnFilterClickListener
import app.music.ui.BaseMusicFragment
import app.music.ui.MusicLibraryTabFragment
import app.player.select.MusicNotifyEvent
import app.player.select.MusicSelectedEvent
import music.info.MusicInfoHolder
import app.player.core.MusicPlayer
import g.m.d.search.MusicSearchFragment
import app.util2.applyPressedEffect
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.music.presenter.InUseMusicPresenter

/**
 * Hosts MusicLibraryTabFragment in tabs_container, plus a search entry and the in-use music panel.
 * Configure it through Builder.
 */
class MusicLibraryFragment : BaseMusicFragment() {
    /**
     * Handed to MusicLibraryTabFragment.newInstance when the view is built, and may still be null
     * then.
     */
    private var source: String? = null
    /**
     * Read only once, when the in-use panel is bound in onViewReady, so later changes do not reach
     * an already bound panel.
     */
    private var musicInfo: MusicInfo? = null
    private var listener: MusicSelectListener? = null

    private var presenter: InUseMusicPresenter? = null

    /**
     * Calls the base handling first, then passes the selected music to the listener, if one was
     * set.
     */
    override fun handleMusicEvent(event: MusicSelectedEvent) {
        super.handleMusicEvent(event)
        listener?.onSelect(event.musicInfo)
    }

    /**
     * Clears the stored music and reports null, so the host can tell a removal apart from a new
     * selection.
     */
    override fun onMusicRemoved(event: MusicNotifyEvent) {
        super.onMusicRemoved(event)
        musicInfo = null
        listener?.onSelect(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.music_library_fragment, container, false)
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)

        // replace rather than add, so rebuilding the view leaves one tab fragment in
        // tabs_container.
        val fragment = MusicLibraryTabFragment.newInstance(source)
        childFragmentManager.beginTransaction().replace(R.id.tabs_container, fragment).commit()

        val closeIcon = view.findViewById<View>(R.id.title_button_close)!!
        closeIcon.setOnFilterClickListener {
            notifyDismissed()
        }
        closeIcon.applyPressedEffect()
        view.findViewById<TextView>(R.id.title_text)!!.text = getString(R.string.music)


        //search
        view.findViewById<TextView>(R.id.search_text_view)!!.apply {
            val gradient: GradientBuilder = DrawableBuilder.gradient(R.color.color_ffffff, cornerRadius)
            gradient.withSelectedState(false)
            background = gradient.build()
        }
        view.findViewById<ImageView>(R.id.search_icon_image_view)!!.apply {
            val builder: StateDrawableBuilder = DrawableBuilder.stateDrawable(R.drawable.ic_search_white_28, R.color.color_d3d3d3)
            builder.withSelected(false);
            setImageDrawable(builder.build())
        }
        view.findViewById<View>(R.id.search_text_view)!!.setOnFilterClickListener {
            // Resets the shared player before search opens. The cast throws if the fragment is not
            // attached to a FragmentActivity.
            MusicPlayer.getInstance().resetPlayer()
            MusicSearchFragment().attachToActivity(activity as FragmentActivity)
        }

        presenter = InUseMusicPresenter().apply {
            attachView(view.findViewById<View>(R.id.layout_in_use_music)!!)
            // Binds the music as it stands when the view is built, wrapped in a holder that may
            // carry null.
            bindModel(Unit, MusicInfoHolder(musicInfo))
        }
    }

    interface MusicSelectListener {
        fun onSelect(item: MusicInfo?)
    }

    //builder
    class Builder {
        /**
         * Each Builder creates one fragment up front, so build returns that same instance each
         * time it is called.
         */
        private val fragment = MusicLibraryFragment()

        fun setSource(source: String): Builder {
            fragment.source = source
            return this
        }

        fun setMusicInfo(musicInfo: MusicInfo?): Builder {
            fragment.musicInfo = musicInfo
            return this
        }

        fun setListener(listener: MusicSelectListener): Builder {
            fragment.listener = listener
            return this
        }

        fun build(): MusicLibraryFragment {
            return fragment
        }
    }

    companion object {
        /**
         * Computed once for the class and shared as the corner radius of the search field
         * background.
         */
        private val cornerRadius = DensityUtils.dpToPx(30f)
    }
}
