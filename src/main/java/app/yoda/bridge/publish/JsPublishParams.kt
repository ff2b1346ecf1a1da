package app.yoda.bridge.publish

import app.yoda.bridge.BridgeParams
import com.google.gson.annotations.SerializedName

/**
 * A page asks to publish a file it names by url: an image or a video (mediaType), published at once
 * (autoPublish), or opened in the editor ("edit") or on the publish page ("post").
 */
class JsPublishParams : BridgeParams() {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("mediaType")
    var mediaType: String? = null

    @SerializedName("autoPublish")
    var autoPublish: Boolean? = null

    @SerializedName("action")
    var action: String? = null
}
