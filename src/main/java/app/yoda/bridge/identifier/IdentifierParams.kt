package app.yoda.bridge.identifier

import app.yoda.bridge.BridgeParams
import g.i.e.t.c_2

class IdentifierParams : BridgeParams() {
    @c_2("identifier")
    var identifier: String? = null

}
