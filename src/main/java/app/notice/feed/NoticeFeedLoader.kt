/*
 * Fetches pages of notice entries from the notice API and maps each raw response through
 * ResponseMapper for the paging base class.
 */
package app.notice.feed

import app.model.content.ActivityNoticeDetail
import app.model.response.DailyRecommendSecondListResponse
import app.network.rx.ResponseMapper
import app.notice.api.NoticeApi
import app.paging.PagedListLoader
import io.reactivex.Observable

class NoticeFeedLoader : PagedListLoader<DailyRecommendSecondListResponse, ActivityNoticeDetail>() {

    override fun createNetworkSource(): Observable<DailyRecommendSecondListResponse> {
        var cursor: String? = null
        // When needsFetch() is true or no response has arrived yet, the cursor stays null and the
        // request starts from the top; otherwise it continues from the last response's cursor.
        if (!needsFetch() && response != null) {
            cursor = response?.cursor
        }
        return NoticeApi.http().getNoticeFeed(cursor).map(ResponseMapper())
    }
}
