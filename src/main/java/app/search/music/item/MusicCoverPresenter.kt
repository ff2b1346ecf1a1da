/*
 * Binds the cover image of a music row held in item_tag_icon. With urlParamName "search_all" it
 * ignores the model and shows a drawable built from ic_music_list and color_66222222 on a solid
 * color_f8f8f8 background. Otherwise it loads model.avatarUrl through DraweeBinder, passing
 * ic_hashtags_music along with the URL.
 */
package app.search.music.item

import android.text.TextUtils
import app.config.DrawableBuilder
import app.image.placeholder.DraweeBinder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.search.R

class MusicCoverPresenter(private val urlParamName: String) : ItemPresenter<Music>() {
    private val musicCover: KwaiImageView by bindView(R.id.item_tag_icon)

    override fun onBind(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        if (TextUtils.equals("search_all", this.urlParamName)) {
            musicCover.setImageDrawable(DrawableBuilder.icon(R.drawable.ic_music_list, R.color.color_66222222).build())
            musicCover.setBackground(DrawableBuilder.solid(R.color.color_f8f8f8).build())
        } else {
            DraweeBinder.setImageUrlWithResId(musicCover, model.avatarUrl, R.drawable.ic_hashtags_music)
        }
    }
}
