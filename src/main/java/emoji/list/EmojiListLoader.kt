/*
 * Supplies pages of emojis to PagedListLoader and serves the first page from the disk cache when a
 * non-empty copy exists. The cache read runs inside fromCallable and wraps its result in a holder,
 * so a miss travels down the stream as an empty holder instead of a null emission. flatMap then
 * either emits the cached page or calls the API with the latest page's cursor. A freshly fetched
 * first page is written back to the cache.
 */
package emoji.list

import app.paging.PagedListLoader
import app.sticker.icon.api.StickerApiProvider
import emoji.response.EmojiListResponse
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.search.model.Holder as ResultHolder
import app.cache.disk.CacheManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

class EmojiListLoader : PagedListLoader<EmojiListResponse, EmojiListResponse.Emoji>() {
    public override fun createNetworkSource(): Observable<EmojiListResponse> {
        // On refresh the cached first page is served when present; otherwise the page is fetched and, on refresh, cached.
        return Observable.fromCallable<ResultHolder<EmojiListResponse>>(object : Callable<ResultHolder<EmojiListResponse>> {
            public override fun call(): ResultHolder<EmojiListResponse> {
                val holder: ResultHolder<EmojiListResponse> = ResultHolder<EmojiListResponse>()
                // Only the first page consults the cache; later pages always come from the
                // network.
                if (isFirstPage()) {
                    val response: EmojiListResponse? = CacheManager.get<EmojiListResponse>(KEY_EMOJI_CACHE, EmojiListResponse::class.java)
                    // A cached response with an empty list counts as a miss, so a stale empty page
                    // cannot keep the grid empty.
                    if (response != null && !response.emojis.isNullOrEmpty()) {
                        holder.value = response
                    }
                }
                return holder
            }
        }).flatMap(Function<ResultHolder<EmojiListResponse>, ObservableSource<out EmojiListResponse>> { holder ->
            if (holder.value == null) {
                var cursor: String? = null
                if (!isFirstPage()) {
                    // A later page continues from the cursor of the last loaded page, so a page
                    // must already have been loaded here.
                    cursor = getLatestPage<EmojiListResponse>()!!.cursor
                }
                // Requests 2 × 49 = 98 emojis per page.
                return@Function StickerApiProvider.getApi().getEmojis(2 * 49, cursor).map(ResponseMapper<EmojiListResponse>()).doOnNext(Consumer { response ->
                    if (isFirstPage()) {
                        // The write is scheduled separately on the IO scheduler so the response is
                        // delivered downstream without waiting for the disk.
                        RxSchedulers.IoScheduler.scheduleDirect(Runnable { CacheManager.put(KEY_EMOJI_CACHE, response, EmojiListResponse::class.java, -1L) })
                    }
                })
            }
            // On a cache hit, the cached first page is emitted as is.
            return@Function Observable.just<EmojiListResponse>(holder.value).subscribeOn(RxSchedulers.IoScheduler)
        })
    }

    companion object {
        /**
         * Key under which the first emoji page is stored in CacheManager.
         */
        private val KEY_EMOJI_CACHE: String = "emoji_cache"
    }
}
