/*
 * One run of text from JSON, with an optional style, type and uri.
 */
package app.feed.article

import com.google.gson.annotations.SerializedName

data class ArticleTextSpan(
        @SerializedName("text") var text: String?,
        @SerializedName("style") var style: ArticleTextStyle?,
        @SerializedName("type") var type: String?,
        @SerializedName("uri") var uri: String?
)
