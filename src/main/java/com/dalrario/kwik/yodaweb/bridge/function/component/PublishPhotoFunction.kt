/*
 * Hands the parsed publish params to PublishBridge.publishWhenOnline with the activity. Null
 * params do nothing, and no reply is sent either way.
 */
package com.dalrario.kwik.yodaweb.bridge.function.component

import app.yoda.publish.PublishBridge
import app.yoda.bridge.publish.JsPublishParams
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction

class PublishPhotoFunction(activity: YodaWebActivity) : GsonFunction<JsPublishParams>(activity) {
    override fun handleRequest(project: String?, uri: String?, arg: JsPublishParams?, params: String?) {
        arg?.let {
            PublishBridge.publishWhenOnline(it, activity)
        }
    }
}
