/*
 * Sets the background of a music row's item_root view in onModelBound rather than onBind. It uses
 * DrawableBuilder.rounded with 0.0f, in color_ffffff when urlParamName is "search_all" and in
 * color_f8f8f8 for any other value.
 */
package app.search.music.item

import android.text.TextUtils
import android.view.View
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.search.R

class MusicRootPresenter(private val urlParamName: String) : ItemPresenter<Music>() {
    private val rootView: View by bindView(R.id.item_root)

    override fun onModelBound(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onModelBound(model, callerContext)
        rootView.setBackground(if (TextUtils.equals("search_all", this.urlParamName)) DrawableBuilder.rounded(R.color.color_ffffff, 0.0f).build() else DrawableBuilder.rounded(R.color.color_f8f8f8, 0.0f).build())
    }
}
