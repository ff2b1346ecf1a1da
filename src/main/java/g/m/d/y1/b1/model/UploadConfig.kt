/*
 * Gson model for an upload token, its id, and the HTTP and app endpoint lists; every field is
 * nullable, and toString prints the object as JSON.
 */
package g.m.d.y1.b1.model

import app.net.retrofit.GsonProvider
import com.google.gson.annotations.SerializedName

class UploadConfig {
    @SerializedName("upload_token")
    var token: String? = null
    @SerializedName("upload_token_id")
    var tokenId: String? = null
    @SerializedName("http_endpoints")
    var httpEndpoints: List<String>? = null
    @SerializedName("app_endpoints")
    var appEndPoints: List<Any>? = null

    override fun toString(): String {
        return GsonProvider.GSON.toJson(this)
    }
}
