/*
 * Answers a web page's question of whether the package named by the request's identifier is
 * installed, replying through the bridge with an empty success result or with error code 999002.
 */
package com.dalrario.kwik.yodaweb.bridge.function.interact

import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult

import app.util2.PackageUtil
import app.yoda.bridge.identifier.IdentifierParams

class HasInstallAppFunction(activity: YodaWebActivity) : GsonFunction<IdentifierParams>(activity) {
    override fun handleRequest(callbackId: String?, sessionId: String?, params: IdentifierParams?, requestId: String?) {
        if (PackageUtil.isPackageInstalled(params?.identifier)) {
            sendSuccess(JsSuccessResult(), callbackId, sessionId, null, requestId)
        } else {
            sendError(callbackId, sessionId, 999002, null, requestId)
        }
    }
}
