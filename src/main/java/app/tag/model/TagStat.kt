package app.tag.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All counts start at 0 and are capped by Int range.
 */
class TagStat {

    @JvmField
    @c_2("photo_count")
    var photoCount = 0
    @JvmField
    @c_2("view_count")
    var viewedCount = 0
    @JvmField
    @c_2("like_count")
    var likeCount = 0

}
