package app.feed.article

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field may be null, and unlike its siblings it is not Toggleable.
 */
data class ArticleTextSpan(
        @c_2("text") var text: String?,
        @c_2("style") var style: ArticleTextStyle?,
        @c_2("type") var type: String?,
        @c_2("uri") var uri: String?
)
