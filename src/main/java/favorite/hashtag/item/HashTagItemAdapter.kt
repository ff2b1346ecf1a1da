/*
 * Turns tag-detail items into list rows inflated from the hashtag layout and bound by one
 * composite presenter, keyed by tag id and reported to FavoriteStats on first bind.
 */
package favorite.hashtag.item

import android.view.View
import android.view.ViewGroup
import app.list.adapter.ItemPresenter
import app.list.adapter.UniqueKeyAdapter
import app.tag.model.TagDetail
import app.util2.ViewUtils
import com.dalrario.kwik.favorite.R
import favorite.hashtag.presenter.HashTagPresenters
import favorite.stats.FavoriteStats

internal class HashTagItemAdapter : UniqueKeyAdapter<TagDetail>() {

    override fun getUniqueKey(model: TagDetail, position: Int): String {
        // Falls back to an empty key when tagInfo or its tagId is null, so all such items share
        // one key.
        return model.tagInfo?.tagId ?: ""
    }

    override fun onFirstBind(model: TagDetail, position: Int) {
        FavoriteStats.clickHashtag(model, position)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<TagDetail> {
        // viewType is ignored, so every row gets its own fresh HashTagPresenters tree.
        return HashTagPresenters()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate3(parent, R.layout.item_favorite_hashtag)
    }
}
