package app.feed.article

import com.google.gson.annotations.SerializedName as c_2

/**
 * Equality uses the four constructor fields, not Toggleable state.
 */
data class ArticleImage(
        @c_2("type") var type: String?,
        @c_2("width") var width: Int,
        @c_2("height") var height: Int,
        @c_2("cover") var cover: String?
) : Toggleable()
