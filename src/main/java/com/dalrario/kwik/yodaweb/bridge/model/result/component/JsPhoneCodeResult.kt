/*
 * Result that adds a phone code, which Gson writes under the JSON key phoneCode next to the base
 * fields.
 */
package com.dalrario.kwik.yodaweb.bridge.model.result.component

import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import com.google.gson.annotations.SerializedName

class JsPhoneCodeResult : JsSuccessResult() {
    @SerializedName("phoneCode")
    var mPhoneCode: String? = null
}
