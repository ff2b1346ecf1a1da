/*
 * Result that exposes a parameter map under signedParameters; its values are untyped, so Gson
 * serializes each by its runtime type.
 */
package com.dalrario.kwik.yodaweb.bridge.model.result.component

import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import com.google.gson.annotations.SerializedName

class JsSignParameterResult : JsSuccessResult() {
    @SerializedName("signedParameters")
    var resultMap: Map<String, Any>? = null
}
