/*
 * Gson model of a hashtag response, where the JSON "tag" object becomes hashTag, null when absent.
 */
package hashtag.response

import app.tag.model.TagDetail
import app.tag.base.BaseTagResponse
import com.google.gson.annotations.SerializedName

public class HashTagResponse : BaseTagResponse() {

    @JvmField
    @SerializedName("tag")
    public var hashTag: TagDetail? = null
}
