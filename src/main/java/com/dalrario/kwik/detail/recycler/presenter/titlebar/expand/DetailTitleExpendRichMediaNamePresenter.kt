/*
 * Shows the effect and music tags of a detail feed as up to two rounded chips under the title, and
 * opens the matching tag page when one is tapped. onBind decides which chip shows which tag, the
 * two bind helpers style a chip, log the tag and set its click listener, and the open helpers log
 * the entry and hand a tag-specific params object to the TagIntentFactory module. The click path
 * depends on callerContext, which the base class holds from the current bind.
 */
package com.dalrario.kwik.detail.recycler.presenter.titlebar.expand

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.logging.EventLogger
import app.tag.intent.TagIntentFactory
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.xyz.library.inject.module.ModuleManager
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase

class DetailTitleExpendRichMediaNamePresenter : DetailPresenterBase() {

    private val richMediaNameView1: TextView by bindView(R.id.rich_media_name_view1)

    private val richMediaNameView2: TextView by bindView(R.id.rich_media_name_view2)

    /**
     * Built on the first bind that needs it and reused by every later bind; NONE mode skips
     * locking, so it assumes access from one thread.
     */
    private val musicMarkDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        DrawableBuilder.tintedIcon(R.drawable.ic_music_16, R.color.color_ffffff).build()
    }

    private val elreRixMarkDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        DrawableBuilder.tintedIcon(R.drawable.ic_effects_16, R.color.color_ffffff).build()
    }

    override fun onBind(model: DetailFeed, callerContext: DetailContext) {
        super.onBind(model, callerContext)
        // Face magic takes the first slot; music then moves to the second one.
        if (model.elreRix == null) {
            model.music?.let { bindMusicName(it, richMediaNameView1) }
            // INVISIBLE rather than GONE keeps the second chip's space reserved in the layout.
            richMediaNameView2.visibility = View.INVISIBLE
        } else {
            // The property is read again rather than smart-cast, so the null check above is what
            // makes this assertion hold.
            bindElreRixName(model.elreRix!!, richMediaNameView1)
            if (model.music != null) {
                // Set explicitly because an earlier bind of this presenter may have hidden this
                // view.
                richMediaNameView2.visibility = View.VISIBLE
                bindMusicName(model.music!!, richMediaNameView2)
            } else {
                richMediaNameView2.visibility = View.INVISIBLE
            }
        }
    }

    private fun bindElreRixName(elreRix: ElreRix, v: TextView) {
        EventLogger.updateMagicTag(elreRix)
        v.text = elreRix.name
        // A new background is built on every bind, with a corner radius of 20dp converted to
        // pixels for the current density.
        v.background = DrawableBuilder.roundedRect(R.color.color_1affffff, DensityUtils.dpToPx(20f)).build()
        v.setCompoundDrawablesWithIntrinsicBounds(elreRixMarkDrawable, null, null, null)
        // The listener captures this bind's tag, and a later bind replaces it, so a tap always
        // opens the tag bound last.
        v.setOnClickListener { openElreRixTag(elreRix) }
    }

    private fun bindMusicName(music: Music, v: TextView) {
        EventLogger.updateMusicTag(music)
        v.text = music.name
        v.background = DrawableBuilder.roundedRect(R.color.color_1affffff, DensityUtils.dpToPx(20f)).build()
        v.setCompoundDrawablesWithIntrinsicBounds(musicMarkDrawable, null, null, null)
        v.setOnClickListener { openMusicTag(music) }
    }

    private fun openMusicTag(music: Music) {
        // With no caller context or no activity, the tap does nothing and nothing is logged.
        callerContext?.activity?.let {
            EventLogger.logMusicEnter(music)
            val params = MusicTagIntentParams(music)
            ModuleManager.getModule(TagIntentFactory::class.java).openTagPage(it, params)
        }
    }

    private fun openElreRixTag(magic: ElreRix) {
        callerContext?.activity?.let {
            EventLogger.logMagicEnter(magic)
            val params = ElreRixTagIntentParams(magic)
            ModuleManager.getModule(TagIntentFactory::class.java).openTagPage(it, params)
        }
    }

}
