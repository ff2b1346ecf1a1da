package app.yoda.bridge.page

import app.yoda.bridge.BridgeParams
import g.i.e.t.c_2

class PageParams : BridgeParams() {
    @c_2("url")
    var url: String? = null

    @c_2("leftTopBtnType")
    var leftTopBtnType: String? = "back"

}
