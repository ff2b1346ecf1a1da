package app.feed.article

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only the first four fields carry c_2 keys. All defaults allow no-argument construction.
 */
data class ArticleTextStyle(
        @c_2("fontSize") var fontSize: Int? = null,
        @c_2("color") var textColor: String? = null,
        @c_2("fontWeight") var fontWeight: String? = null,
        @c_2("decoration") var decoration: String? = null,
        var startIndex: Int = 0,
        var length: Int = 0,
        var type: String? = null,
        var uri: String? = null
)
