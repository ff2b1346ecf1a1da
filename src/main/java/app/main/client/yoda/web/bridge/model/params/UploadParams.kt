package app.main.client.yoda.web.bridge.model.params

import com.google.gson.annotations.SerializedName

/**
 * The page's pick-and-upload call: where the media comes from ("album", "camera"), the largest
 * size in bytes it may have, and the url it is uploaded to.
 */
class UploadParams {
    @SerializedName("type")
    val type: String = ""

    @SerializedName("size")
    val size: Int = Int.MAX_VALUE

    @SerializedName("uploadUrl")
    val uploadUrl: String? = null
}
