/*
 * Loads follower notifications page by page from the notice API and maps each raw response through
 * ResponseMapper.
 */
package app.notice.followers

import app.model.content.SimpleNotification
import app.model.response.DailyRecommendThirdListResponse
import app.network.rx.ResponseMapper
import app.notice.api.NoticeApi
import app.paging.PagedListLoader
import io.reactivex.Observable

class FollowersDataSource : PagedListLoader<DailyRecommendThirdListResponse, SimpleNotification>() {
    override fun createNetworkSource(): Observable<DailyRecommendThirdListResponse> {
        // The inherited last response may be null; in that case the check below sends a null
        // cursor.
        val latestPage = response
        // Continue from the last page's cursor unless loading from the start
        val cursor = if (!needsFetch() && latestPage != null) latestPage.cursor else null
        return NoticeApi.http().getNoticeFollows(cursor).map(ResponseMapper())
    }
}
