/*
 * Gson target for a tag's id, name, description and two CDNUrl lists; the JSON key background_urls
 * fills bannerUrls, and every field starts empty.
 */
package app.tag.model

import com.dalrario.kwik.model.CDNUrl
import com.google.gson.annotations.SerializedName

class TagInfo {

    @JvmField
    @SerializedName("tag_id")
    var tagId = ""
    @JvmField
    @SerializedName("tag_name")
    var tagName = ""
    @JvmField
    @SerializedName("description")
    var description = ""
    @JvmField
    @SerializedName("cover_urls")
    var coverUrls: List<CDNUrl> = ArrayList()
    @JvmField
    @SerializedName("background_urls")
    var bannerUrls: List<CDNUrl> = ArrayList()

}
