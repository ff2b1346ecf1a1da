/*
 * Loads the music tag's feed list. When a response arrives, it copies the returned music into the
 * intent parameters and then broadcasts the response to the header presenters.
 */
package app.tag.music.list

import app.list.adapter.BaseItemAdapter
import app.tag.feed.TagFeedAdapter
import app.tag.music.event.MusicTagResponseEvent
import app.search.music2.MusicSearchPage
import app.tag.music.response.MusicTagResponse
import app.tag.page.fragment.TagParamsFragment
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import org.greenrobot.eventbus.EventBus
import app.paging.model.PagedCollection

class MusicTagListFragment : TagParamsFragment<MusicTagIntentParams, MusicTagResponse>() {

    override fun createPresenter(): PagedCollection<*, Feed> {
        // mParams must be set before the presenter is created; a null value throws here.
        val tagId = mParams!!.musicId
        return MusicSearchPage(tagId)
    }

    override fun createAdapter(): BaseItemAdapter<Feed> {
        return TagFeedAdapter(mParams)
    }

    override fun onResponse(response: MusicTagResponse) {
        val music = response.music
        // Updates the params before posting, so the values are current when subscribers handle the
        // event. A response without music leaves the params unchanged but is still posted.
        if (music != null) {
            val params = mParams
            params.musicId = music.id
            params.photoCount = music.photoCount
            params.music = music
        }
        EventBus.getDefault().post(MusicTagResponseEvent(response))
    }

}
