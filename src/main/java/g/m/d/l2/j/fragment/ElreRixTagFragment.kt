/*
 * Runs a tag page whose feed is paged by ElreRixSearchPage and rendered by TagFeedAdapter, both
 * built from mParams. When a response arrives, onResponse copies the tag's id, photo count and
 * object into mParams, then posts ElreRixEvent so subscribed presenters can refresh.
 */
package g.m.d.l2.j.fragment

import app.tag.feed.TagFeedAdapter
import app.tag.page.fragment.TagParamsFragment
import g.m.d.l2.j.event.ElreRixEvent
import g.m.d.l2.j.model.ElreRixResponse
import app.search.elrerix2.ElreRixSearchPage
import app.list.adapter.BaseItemAdapter
import app.paging.model.PagedCollection
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import org.greenrobot.eventbus.EventBus

class ElreRixTagFragment : TagParamsFragment<ElreRixTagIntentParams, ElreRixResponse>() {
    override fun createAdapter(): BaseItemAdapter<Feed> {
        return TagFeedAdapter(mParams)
    }

    override fun createPresenter(): PagedCollection<*, Feed> {
        return ElreRixSearchPage(mParams!!.tagId)
    }

    override fun onResponse(response: ElreRixResponse) {
        val elreRix = response.elreRix
        if (elreRix != null) {
            val intentParams = mParams
            intentParams.tagId = elreRix.id
            intentParams.photoCount = elreRix.photoCount
            intentParams.elreRix = elreRix
        }
        // Posted even when the response has no tag object, after mParams has been updated.
        EventBus.getDefault().post(ElreRixEvent(response))
    }
}
