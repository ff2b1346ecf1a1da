package app.tag.model

import com.dalrario.kwik.model.CDNUrl
import com.google.gson.annotations.SerializedName as c_2

class TagInfo {

    @JvmField
    @c_2("tag_id")
    var tagId = ""
    @JvmField
    @c_2("tag_name")
    var tagName = ""
    @JvmField
    @c_2("description")
    var description = ""
    @JvmField
    @c_2("cover_urls")
    var coverUrls: List<CDNUrl> = ArrayList()
    /**
     * Named bannerUrls, but annotated "background_urls"; keep both in step.
     */
    @JvmField
    @c_2("background_urls")
    var bannerUrls: List<CDNUrl> = ArrayList()

}
