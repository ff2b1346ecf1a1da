/*
 * Result that adds a request id, which Gson writes as reqId next to the base fields.
 */
package com.dalrario.kwik.yodaweb.bridge.model.result.component

import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import com.google.gson.annotations.SerializedName

class JsSaveImageResult : JsSuccessResult() {
    @SerializedName("reqId")
    var mReqId: String? = null
}
