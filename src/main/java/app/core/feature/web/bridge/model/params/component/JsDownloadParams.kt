package app.core.feature.web.bridge.model.params.component

import com.google.gson.annotations.SerializedName

/** The page's download: the file's url, the folder it goes to, and the id its progress events carry. */
class JsDownloadParams {
    @SerializedName("url")
    val url: String? = null

    @SerializedName("fileDir")
    val fileDir: String? = null

    @SerializedName("reqId")
    val reqId: String? = null
}
