package app.yoda.bridge.identifier

import app.yoda.bridge.BridgeParams
import com.google.gson.annotations.SerializedName as c_2

class IdentifierParams : BridgeParams() {
    @c_2("identifier")
    var identifier: String? = null

}
