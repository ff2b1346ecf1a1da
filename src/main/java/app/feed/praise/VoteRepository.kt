/*
 * Wraps the vote API call as a Single<Boolean> delivered on RxSchedulers.AppSchedulers. Every
 * response maps to true, so a failure reaches callers only as an error.
 */
package app.feed.praise

import app.feed.article.getExpTag
import app.feed.article.getFeedId
import app.model.response.NoopResponse
import app.net.retrofit.NetworkServices
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.model.Feed
import io.reactivex.Single
import io.reactivex.functions.Function
import match.result.ApiResponse

/**
 * Feed 投票接口封装。
 */
internal object VoteRepository {

    /**
     * cancel is sent as 1 or 0, and singleOrError fails the Single if the API stream completes
     * empty or emits more than once.
     */
    fun votePhoto2(feed: Feed, voteType: Int, cancel: Boolean): Single<Boolean> {
        return NetworkServices.getApiService().votePhoto(
                feed.getFeedId(),
                voteType,
                if (cancel) 1 else 0,
                feed.getExpTag())
                .singleOrError()
                .map(SuccessMapper)
                .observeOn(RxSchedulers.AppSchedulers)
    }

    /**
     * 接口有返回即视为成功。
     */
    private object SuccessMapper : Function<ApiResponse<NoopResponse>, Boolean> {
        override fun apply(t: ApiResponse<NoopResponse>): Boolean {
            return isSuccess(t)
        }
    }

    private fun isSuccess(it: ApiResponse<NoopResponse>): Boolean{
        return true
    }
}
