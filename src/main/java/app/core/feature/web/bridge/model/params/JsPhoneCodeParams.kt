package app.core.feature.web.bridge.model.params

import app.yoda.bridge.BridgeParams

/** A page asks the user to pick a country's phone code; the call carries nothing more. */
class JsPhoneCodeParams : BridgeParams()
