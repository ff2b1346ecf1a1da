package app.feed.article

import com.google.gson.annotations.SerializedName as c_2

/**
 * Equality uses the four constructor fields, not Toggleable state.
 */
data class ArticleText(
        @c_2("type") var type: String?,
        @c_2("textAlign") var textAlign: String?,
        @c_2("style") var commonStyle: ArticleTextStyle?,
        @c_2("children") var spans: List<ArticleTextSpan>?
) : Toggleable()
