/*
 * Logs out through LoginModule, starts login again with the "RE_LOGIN" tag and no callback, posts
 * a LogoutEvent on the default EventBus, then finishes the web activity.
 */
package com.dalrario.kwik.yodaweb.bridge.function.component

import com.app.main.plugin.api.login.LoginModule
import common.core.app.event.LogoutEvent
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus

class LogoutFunction(activity: YodaWebActivity) : GsonFunction<Any?>(activity) {
    override fun handleRequest(tag: String?, uri: String?, arg: Any?, params: String?) {
        ModuleManager.getModule(LoginModule::class.java).logout()
        ModuleManager.getModule(LoginModule::class.java).login(activity, "RE_LOGIN", null, null)
        EventBus.getDefault().post(LogoutEvent())
        // No reply is sent to the web caller before the activity closes.
        activity.finish()
    }
}
