/*
 * Bridge parameters for opening a page: an optional URL, and a top-left button type that stays
 * "back" unless the JSON sets it.
 */
package app.yoda.bridge.page

import app.yoda.bridge.BridgeParams
import com.google.gson.annotations.SerializedName

class PageParams : BridgeParams() {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("leftTopBtnType")
    var leftTopBtnType: String? = "back"

}
