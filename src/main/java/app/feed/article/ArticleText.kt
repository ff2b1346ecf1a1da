/*
 * Text block mapped from JSON. The "style" key fills commonStyle and "children" fills spans.
 */
package app.feed.article

import com.google.gson.annotations.SerializedName

data class ArticleText(
        @SerializedName("type") var type: String?,
        @SerializedName("textAlign") var textAlign: String?,
        @SerializedName("style") var commonStyle: ArticleTextStyle?,
        @SerializedName("children") var spans: List<ArticleTextSpan>?
) : Toggleable()
