/*
 * Builds network requests for one channel's feed page, ten items at a time, using the cursor from
 * the previous response for paging.
 */
package app.home.feedpage

import app.feed.list.BaseFeedPresenter
import home.feed.service.HomeServices
import app.model.response.PassBackFeedPage
import app.network.rx.ResponseMapper
import io.reactivex.Observable

class FeedPageDataSource(private val channelId: Int) : BaseFeedPresenter<PassBackFeedPage>() {

    override fun createNetworkSource(): Observable<PassBackFeedPage> {
        // The cursor is null on a fresh load or when no response exists yet, so the first page is
        // requested; otherwise loading continues from the last page's mCursor.
        val cursor: String? = if (needsFetch() || response == null) {
            null
        } else {
            (response as PassBackFeedPage).mCursor
        }

        return HomeServices.getService().getFeedPageFeeds(cursor, 10, channelId)
            .map(ResponseMapper())
    }
}
