package app.feed.article

import com.google.gson.annotations.SerializedName

/**
 * Only the first four fields carry SerializedName keys. All defaults allow no-argument construction.
 */
data class ArticleTextStyle(
        @SerializedName("fontSize") var fontSize: Int? = null,
        @SerializedName("color") var textColor: String? = null,
        @SerializedName("fontWeight") var fontWeight: String? = null,
        @SerializedName("decoration") var decoration: String? = null,
        var startIndex: Int = 0,
        var length: Int = 0,
        var type: String? = null,
        var uri: String? = null
)
