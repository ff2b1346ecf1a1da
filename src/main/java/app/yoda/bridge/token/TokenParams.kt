/*
 * Bridge parameters with a type string and a nested data object holding an optional token, both
 * filled from JSON by Gson.
 */
package app.yoda.bridge.token

import app.yoda.bridge.BridgeParams
import com.google.gson.annotations.SerializedName

class TokenParams : BridgeParams() {
    @SerializedName("data")
    var data: TokenData? = null

    @SerializedName("type")
    var type: String? = null

    class TokenData {
        @SerializedName("token")
        var token: String? = null
    }
}
