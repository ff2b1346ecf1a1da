/*
 * Image entry mapped from JSON keys type, width, height and cover; only type and cover are
 * nullable.
 */
package app.feed.article

import com.google.gson.annotations.SerializedName

data class ArticleImage(
        @SerializedName("type") var type: String?,
        @SerializedName("width") var width: Int,
        @SerializedName("height") var height: Int,
        @SerializedName("cover") var cover: String?
) : Toggleable()
