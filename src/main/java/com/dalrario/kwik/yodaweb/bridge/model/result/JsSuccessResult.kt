/*
 * Bridge result base that presets result code 1 and an empty message.
 */
package com.dalrario.kwik.yodaweb.bridge.model.result

import com.kwai.yoda.function.FunctionResultParams

open class JsSuccessResult : FunctionResultParams() {
    init {
        mResult = 1
        mMessage = ""
    }
}
