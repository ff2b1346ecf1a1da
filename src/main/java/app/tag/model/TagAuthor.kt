/*
 * Holds a tag's author as Gson maps it; id and name start empty, and the head url list starts
 * empty.
 */
package app.tag.model

import com.dalrario.kwik.model.CDNUrl
import com.google.gson.annotations.SerializedName

class TagAuthor {

    @JvmField
    @SerializedName("tag_author_id")
    var authorId = ""
    @JvmField
    @SerializedName("tag_author_name")
    var authorName = ""
    @JvmField
    @SerializedName("author_head")
    var headUrls: List<CDNUrl> = ArrayList()

}
