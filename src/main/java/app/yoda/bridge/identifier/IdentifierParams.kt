/*
 * Bridge parameters carrying one optional identifier string, read from the JSON key "identifier".
 */
package app.yoda.bridge.identifier

import app.yoda.bridge.BridgeParams
import com.google.gson.annotations.SerializedName

class IdentifierParams : BridgeParams() {
    @SerializedName("identifier")
    var identifier: String? = null

}
