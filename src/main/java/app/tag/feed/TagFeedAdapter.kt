/*
 * Builds the tag page's feed grid. Every item, whatever its view type, inflates the same grid
 * layout and binds one presenter tree for click handling, cover loading, mark badges and cover
 * sizing.
 */
package app.tag.feed

import android.view.View
import android.view.ViewGroup
import feed.mark.MarkImagePresenter
import feed.mark.MarkTextPresenter
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.tag.feed.presenter.TagFeedClickPresenter
import app.tag.feed.presenter.TagFeedCoverPresenter
import app.tag.feed.presenter.TagFeedCoverSizePresenter
import app.util2.ViewUtils
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.tag.R

class TagFeedAdapter(info: TagIntentParams) : BaseItemAdapter<Feed>() {

    private val tagParams: TagIntentParams

    init {
        // Extra 1: feed id list read by the cover presenters
        setState(1, ArrayList<String>())
        this.tagParams = info
    }

    override fun createPresenter(viewType: Int): ItemPresenter<Feed> {
        return ItemPresenter<Feed>().apply {
            // The click and cover presenters are attached at id 0 and bind their own views by id;
            // both share this adapter's tag parameters.
            addChild(0, TagFeedClickPresenter(tagParams))
            addChild(0, TagFeedCoverPresenter(tagParams))
            addChild(R.id.feed_mark_iv, MarkImagePresenter())
            addChild(R.id.feed_mark_text_view, MarkTextPresenter())
            // This presenter sizes the view it is attached to, so it has to stay on the thumbnail
            // id.
            addChild(R.id.thumbnail_iv, TagFeedCoverSizePresenter())
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate3(parent, R.layout.list_item_simple_tag_grid)
    }
}
