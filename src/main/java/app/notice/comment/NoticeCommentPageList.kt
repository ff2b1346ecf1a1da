/*
 * Fetches pages of comment notices and maps each raw reply through ResponseMapper before it
 * reaches the paging base class.
 */
package app.notice.comment

import app.model.content.ActivityNotice
import app.model.response.DailyRecommendListResponse
import app.network.rx.ResponseMapper
import app.notice.api.NoticeApi
import app.paging.PagedListLoader
import io.reactivex.Observable

class NoticeCommentPageList : PagedListLoader<DailyRecommendListResponse, ActivityNotice>() {
    override fun createNetworkSource(): Observable<DailyRecommendListResponse> {
        var pCursor: String? = null
        // The stored cursor is sent only when no fresh fetch is needed and a previous response
        // exists; otherwise a null cursor requests the first page.
        if (!needsFetch() && response != null) {
            pCursor = this.response.cursor
        }
        return NoticeApi.http().getNoticeComment(pCursor)
                .map(ResponseMapper())
    }
}
