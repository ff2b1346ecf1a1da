/*
 * Gson target for a tag's photo, view and like counts, each zero until set.
 */
package app.tag.model

import com.google.gson.annotations.SerializedName

class TagStat {

    @JvmField
    @SerializedName("photo_count")
    var photoCount = 0
    @JvmField
    @SerializedName("view_count")
    var viewedCount = 0
    @JvmField
    @SerializedName("like_count")
    var likeCount = 0

}
