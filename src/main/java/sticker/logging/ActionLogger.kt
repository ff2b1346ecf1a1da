/*
 * Sends one exposure log per action, using the action name as session id and layer plus one as
 * image_index, so layer -1 logs 0.
 */
package sticker.logging

import app.debug.params.ExposureParams
import app.evmero.log.LogManager
import app.realtimelog.cache.JsonParams

object ActionLogger {

    fun logAction(action:String,layer:Int) {
        val params = JsonParams.newBuilder().put("image_index",layer+1).build().toString()
        val exposure = ExposureParams.defaultBuilder().setSessionId(action).setExtrasJson(params).build()
        LogManager.getInstance().addTaskEventLegacy(exposure)
    }
}
