/*
 * Binds a music row's name and post count. A null or empty name shows the unknown string, and any
 * other name is shown as is. photoCount is formatted by NumberFormatUtil.formatCount and inserted
 * into the tag_result_number string.
 */
package app.search.music.item

import android.widget.TextView
import app.common.ui.ResourceUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.NumberFormatUtil
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.search.R

class MusicNamePresenter : ItemPresenter<Music>() {
    private val nameView: TextView by bindView(R.id.item_tag_name)
    private val postNumView: TextView by bindView(R.id.item_post_num)

    override fun onBind(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        if (model.name.isNullOrEmpty()) {
            nameView.setText(R.string.unknown)
        } else {
            nameView.setText(model.name)
        }
        postNumView.setText(ResourceUtils.getString(R.string.tag_result_number, NumberFormatUtil.formatCount(model.photoCount)))
    }
}
