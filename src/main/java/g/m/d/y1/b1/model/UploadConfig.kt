package g.m.d.y1.b1.model

import app.net.retrofit.GsonProvider
import com.google.gson.annotations.SerializedName as c_2

class UploadConfig {
    @c_2("upload_token")
    var token: String? = null
    @c_2("upload_token_id")
    var tokenId: String? = null
    @c_2("http_endpoints")
    var httpEndpoints: List<String>? = null
    @c_2("app_endpoints")
    var appEndPoints: List<Any>? = null

    /**
     * Renders the whole config as JSON through GsonProvider.GSON, so the upload token appears in
     * the string.
     */
    override fun toString(): String {
        return GsonProvider.GSON.toJson(this)
    }
}
