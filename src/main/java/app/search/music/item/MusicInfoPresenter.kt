/*
 * Fills a music row's description and duration text. resolveDescription returns text only for
 * types that MusicTypeHelper supports: type 1 uses description and every other supported type uses
 * artist, each turned non-null by toStringOrEmpty. Unsupported types give "". onBind then picks
 * between that text and unknown_artist. The duration is formatted by TimeUtils in every case.
 */
package app.search.music.item

import android.view.View
import android.widget.TextView
import app.common.ui.TimeUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.music.MusicTypeHelper
import app.util2.StringUtils2
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.search.R

class MusicInfoPresenter : ItemPresenter<Music>() {
    private val durationView: TextView by bindView(R.id.item_music_duration_view)
    private val musicDescriptionView: TextView by bindView(R.id.item_music_description)

    private fun resolveDescription(music: Music): String {
        var description = ""
        if (MusicTypeHelper.isMusicTypeSupported(music.type)) {
            description = if (music.type != 1) StringUtils2.toStringOrEmpty(music.artist) else StringUtils2.toStringOrEmpty(music.description)
        }
        return description
    }

    override fun onBind(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // A non-empty description is shown and its view made visible.
        // Otherwise unknown_artist is shown without changing visibility.
        if (resolveDescription(model).length > 0) {
            musicDescriptionView.setVisibility(View.VISIBLE)
            musicDescriptionView.setText(resolveDescription(model))
        } else {
            musicDescriptionView.setText(R.string.unknown_artist)
        }
        // The duration is set on each bind, whichever description branch ran.
        durationView.setText(TimeUtils.formatDuration(model.duration))
    }
}
