/*
 * Forwards a web log request to LogManager, choosing the log call from the numeric type in the
 * parsed params.
 */
package com.dalrario.kwik.yodaweb.bridge.function.component

import app.debug.params.ElementParams
import app.debug.params.EventPayload
import app.debug.params.ExposureParams
import app.evmero.log.LogManager
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import app.core.feature.web.bridge.model.params.component.JsLogParams

class LogFunction(activity: YodaWebActivity) : GsonFunction<JsLogParams>(activity) {
    override fun handleRequest(project: String?, uri: String?, arg: JsLogParams?, params: String?) {
        if (arg == null) {
            return
        }
        // Type 0 logs ExposureParams with name as the session id. Type 1 sends ElementParams with
        // name as the title to updatePageEvent. Type 2 sends key and value as a custom stat event.
        // Other types and null params are dropped, and no reply is sent in any case.
        when (arg.type) {
            0 -> {
                LogManager.getInstance().addTaskEventLegacy(ExposureParams.defaultBuilder().apply {
                    setSessionId(arg.name)
                    setExtrasJson(arg.extras)
                }.build())
            }
            1 -> {
                LogManager.getInstance().updatePageEvent(ElementParams.defaultBuilder().apply {
                    setTitle(arg.name)
                    setExtrasJson(arg.extras)
                }.build())
            }
            2 -> {
                val payload = EventPayload.defaultBuilder().apply {
                    setTarget(arg.key)
                    setEventType(arg.value)
                }.build()
                LogManager.getInstance().addCustomStatEvent(payload)
            }
        }
    }
}
