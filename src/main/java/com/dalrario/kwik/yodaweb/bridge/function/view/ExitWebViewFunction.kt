/*
 * Bridge handler that closes the hosting web activity; every argument it receives is ignored.
 */
package com.dalrario.kwik.yodaweb.bridge.function.view

import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction

class ExitWebViewFunction(activity: YodaWebActivity) : GsonFunction<Unit>(activity) {
    override fun handleRequest(functionName: String?, params: String?, apiParams: Unit?, callbackId: String?) {
        activity.finish()
    }
}
