package app.tag.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only isTagFollowed has a non-null default; the nested parts stay null until assigned.
 */
class TagDetail {

    @JvmField
    @c_2("is_tag_followed")
    var isTagFollowed = false
    @JvmField
    @c_2("tag_info")
    var tagInfo: TagInfo? = null
    @JvmField
    @c_2("tag_stat")
    var tagState: TagStat? = null
    @JvmField
    @c_2("author")
    var tagAuthor: TagAuthor? = null

}
