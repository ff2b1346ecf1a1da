/*
 * Gson target grouping a tag's follow flag with its info, stats and author; the three nested parts
 * stay null until set.
 */
package app.tag.model

import com.google.gson.annotations.SerializedName

class TagDetail {

    @JvmField
    @SerializedName("is_tag_followed")
    var isTagFollowed = false
    @JvmField
    @SerializedName("tag_info")
    var tagInfo: TagInfo? = null
    @JvmField
    @SerializedName("tag_stat")
    var tagState: TagStat? = null
    @JvmField
    @SerializedName("author")
    var tagAuthor: TagAuthor? = null

}
