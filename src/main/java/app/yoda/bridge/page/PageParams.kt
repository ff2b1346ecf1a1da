package app.yoda.bridge.page

import app.yoda.bridge.BridgeParams
import com.google.gson.annotations.SerializedName as c_2

class PageParams : BridgeParams() {
    @c_2("url")
    var url: String? = null

    @c_2("leftTopBtnType")
    var leftTopBtnType: String? = "back"

}
