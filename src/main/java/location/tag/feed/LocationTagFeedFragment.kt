/*
 * Shows the feed for one location tag, with pages loaded by LocationSearchPage for the params' tag
 * id. Each response's location data is copied into the shared intent params, and then the whole
 * response is rebroadcast as a LocationTagEvent.
 */
package location.tag.feed

import app.search.location.LocationSearchPage
import app.tag.feed.TagFeedAdapter
import app.tag.page.fragment.TagParamsFragment
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import location.tag.event.LocationTagEvent
import location.tag.response.LocationTagResponse
import org.greenrobot.eventbus.EventBus

class LocationTagFeedFragment : TagParamsFragment<LocationTagIntentParams, LocationTagResponse>() {

    override fun createAdapter() = TagFeedAdapter(mParams)

    override fun createPresenter() = LocationSearchPage(mParams.tagId)

    override fun onResponse(response: LocationTagResponse) {
        // When the response has no location object, the params keep their old values, but the
        // event below is still posted.
        response.locationTag?.let {
            mParams.apply {
                tagFollowed = it.isTagFollowed
                tagId = it.tagId
                tagName = it.tagName
                latitude = it.latitude
                longitude = it.longitude
                locationTag = it
            }
        }

        // Posted on the default bus, where the page presenters subscribe and drop events for other
        // tags.
        EventBus.getDefault().post(LocationTagEvent(response))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
