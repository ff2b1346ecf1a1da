/*
 * Keeps the latest sticker list passed to setResponse and matches typed text against sticker
 * keywords. findSticker lower-cases the input, trims trailing punctuation, then scans the stored
 * list for stickers whose keyword contains the trimmed text and whose file already exists in
 * StickerCache. It returns one of those matches at random. Until setResponse has been called,
 * every lookup returns null.
 */
package app.sticker.cache

import emoji.response.StickerList
import app.util2.StringUtils2 as LocaleUSUtil
import com.dalrario.kwik.sticker.icon.model.StickerInfo
import java.util.regex.Pattern
import kotlin.random.Random

internal object StickerSearcher {
    /**
     * Each setResponse call replaces the whole list; it stays null until the first call.
     */
    private var sCurrentResponse: StickerList? = null
    private val PUNCTUATION_PATTERN: Pattern = Pattern.compile("\\p{Punct}")

    @JvmStatic
    fun setResponse(response: StickerList) {
        val message = "updateResponse : $response"
        sCurrentResponse = response
    }

    // Picks a random downloaded sticker whose keywords contain the word without its trailing punctuation.
    fun findSticker(inputText: String): StickerInfo? {
        val text: String? = LocaleUSUtil.toLowerCase(inputText)
        var targetString: String = ""
        // Walks backwards to the last non-punctuation character, so "hi!!" becomes "hi" while
        // inner punctuation such as "o.k!" stays as "o.k".
        for (i in text!!.length - 1 downTo 0) {
            val c: Char = text.get(i)
            if (!PUNCTUATION_PATTERN.matcher(c.toString()).find()) {
                targetString = text.substring(0, i + 1)
                break
            }
        }
        // Input that is empty or made only of punctuation cannot match anything.
        if (targetString.isEmpty()) {
            return null
        }
        if (sCurrentResponse != null) {
            val stickers = sCurrentResponse!!.mStickers
            if (stickers != null) {
                var list: MutableList<StickerInfo>? = null
                for (i in stickers) {
                    val stickerInfo = i as StickerInfo
                    val keyword = stickerInfo.keyword
                    // This is a substring test, so "cat" also matches a keyword such as
                    // "concatenate".
                    if (keyword != null && !keyword.isEmpty() && keyword.contains(targetString)) {
                        // Only stickers that already have a file on disk are candidates, so a
                        // sticker is never offered before it is downloaded.
                        if (StickerCache.getInstance().getStickerFile(stickerInfo).exists()) {
                            if (list == null) {
                                list = ArrayList<StickerInfo>()
                            }
                            list.add(stickerInfo)
                        }
                    }
                }
                if (list != null && !list.isEmpty()) {
                    // The upper bound is exclusive, so for 3 matches the index is 0, 1 or 2.
                    return list[(Random.nextInt(0, list.size))]
                }
            }
        }
        return null
    }
}
