/*
 * Fetches the emoji list from EmojiApi, starting at the current response's cursor, and maps the
 * result through ResponseMapper. When needsFetch() holds, each successful result is written to the
 * disk cache under a fixed key. An error is then replaced by the cached list, or by the bundled
 * emoji.json asset when nothing is cached. Each result replaces the list.
 */
package app.comment.input.emoji.list

import app.cache.disk.CacheManager
import app.comment.input.emoji.QEmoji
import app.comment.input.emoji.list.model.EmojiListResponse
import app.json.gson
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import app.tab.AppContext
import app.upload.task.readAssetToString
import com.dalrario.kwik.comment.input.emoji.list.api.EmojiApi
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class EmojiListLoader : PagedListLoader<EmojiListResponse, QEmoji>() {
    override fun createNetworkSource(): Observable<EmojiListResponse> {
        // On the first load there is no response yet, so the cursor passed is null.
        var result = EmojiApi
            .getEmojiList(response?.cursor)
            .map(ResponseMapper())
        // Cache fresh results; on error fall back to the cache, then to the bundled asset
        if (needsFetch()) {
            result = result
                .doOnNext(EmojiCacheWriter)
                .onErrorReturn {
                    // If reading or parsing the asset throws, that exception reaches the
                    // subscriber as an error.
                    CacheManager.get("comment_input_emoji", EmojiListResponse::class.java) ?: readEmojisFromAsset()
                }
        }
        return result
    }

    private object EmojiCacheWriter : Consumer<EmojiListResponse> {
        override fun accept(emojis: EmojiListResponse) {
            CacheManager.put("comment_input_emoji", emojis, EmojiListResponse::class.java, -1L)
        }
    }

    fun readEmojisFromAsset(): EmojiListResponse {
        val text = AppContext.getAppContext().assets.readAssetToString("emoji.json")
        return gson.fromJson(text, EmojiListResponse::class.java)
    }

    override fun isAppendMode(): Boolean {
        return false
    }
}
