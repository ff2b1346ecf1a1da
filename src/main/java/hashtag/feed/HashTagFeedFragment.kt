/*
 * Shows the paged feed for one hashtag, with the adapter and pager both built from the intent
 * params. Each response copies the returned tag's id, name, follow state and detail into those
 * params, then posts a HashTagResponseEvent for the page's presenters. The page view is logged
 * once, as soon as both the id and the name are non-empty, either on create or after a response
 * supplies them.
 */
package hashtag.feed

import android.os.Bundle
import app.list.adapter.BaseItemAdapter
import app.tag.feed.TagFeedAdapter
import app.tag.page.fragment.TagParamsFragment
import hashtag.event.HashTagResponseEvent
import app.search.hashtag.HashTagSearchPage
import hashtag.response.HashTagResponse
import app.paging.model.PagedCollection
import app.evmero.log.LogManager
import app.model.response.Page
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import org.greenrobot.eventbus.EventBus

public class HashTagFeedFragment : TagParamsFragment<HashTagIntentParams, HashTagResponse>() {

    override fun createAdapter(): BaseItemAdapter<Feed> {
        return TagFeedAdapter(mParams!!)
    }

    override fun createPresenter(): PagedCollection<*, Feed> {
        val params = mParams!!
        val tagId = params.tagId
        val tagName = params.tagName
        return HashTagSearchPage(tagId, tagName)
    }

    /**
     * Params are filled before reportTagPage runs, so a first response that brings the id and name
     * lets the page log right away.
     */
    override fun onResponse(response: HashTagResponse) {
        val hashTag = response.hashTag
        if (hashTag != null) {
            val params = mParams!!
            params.tagId = hashTag.tagInfo?.tagId
            params.tagName = hashTag.tagInfo?.tagName
            params.tagFollowed = hashTag.isTagFollowed
            params.tagInfo = hashTag
        }
        reportTagPage()
        EventBus.getDefault().post(HashTagResponseEvent(response))
    }

    private fun reportTagPage() {
        if (tagReported) return
        // If either value is still missing, nothing is logged yet and a later call, for example
        // from onResponse, tries again.
        if (mParams?.tagId.isNullOrEmpty() || mParams?.tagName.isNullOrEmpty()) return
        tagReported = true
        Page.builder().apply {
            name("TAG")
            setExtras(Bundle().apply {
                putString("tag_type", "hashtag")
                putString("tag_id", mParams?.tagId.toString())
                putString("tag_name", mParams?.tagName)
            })
        }.build().apply {
            LogManager.getInstance().updatePageEvent(this)
        }
    }

    /**
     * Guards reportTagPage so the page event is sent at most once per fragment instance.
     */
    private var tagReported = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reportTagPage()
    }
}
