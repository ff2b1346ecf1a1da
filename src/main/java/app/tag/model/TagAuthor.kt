package app.tag.model

import com.dalrario.kwik.model.CDNUrl
import com.google.gson.annotations.SerializedName as c_2

/**
 * Fields default to empty strings and an empty list, never null.
 */
class TagAuthor {

    @JvmField
    @c_2("tag_author_id")
    var authorId = ""
    @JvmField
    @c_2("tag_author_name")
    var authorName = ""
    @JvmField
    @c_2("author_head")
    var headUrls: List<CDNUrl> = ArrayList()

}
