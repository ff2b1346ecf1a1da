package app.yoda.bridge.token

import app.yoda.bridge.BridgeParams
import com.google.gson.annotations.SerializedName as c_2

class TokenParams : BridgeParams() {
    @c_2("data")
    var data: TokenData? = null

    @c_2("type")
    var type: String? = null

    class TokenData {
        @c_2("token")
        var token: String? = null
    }
}
