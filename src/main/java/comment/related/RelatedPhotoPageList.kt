/*
 * Loads related photos for one feed page by page, sending that feed's photo id together with the
 * cursor of the latest loaded page, or null when there is none yet; isAppendMode returns false.
 */
package comment.related

import app.model.response.PassBackFeedPage
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import com.dalrario.kwik.comment.related.PhotoApi
import com.dalrario.kwik.model.Feed
import io.reactivex.Observable

class RelatedPhotoPageList(
    private val mFeed: Feed
) : PagedListLoader<PassBackFeedPage, Feed>() {

    override fun createNetworkSource(): Observable<PassBackFeedPage> {
        return PhotoApi.queryPhotoList(mFeed.mPhoto!!.mId, getLatestPage<PassBackFeedPage?>()?.cursor)
            .map(ResponseMapper())
    }

    override fun isAppendMode(): Boolean {
        return false
    }
}
