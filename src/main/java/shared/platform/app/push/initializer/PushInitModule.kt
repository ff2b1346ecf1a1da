package shared.platform.app.push.initializer

import android.app.Activity
import android.app.Application
import base.app.core.init.InitModule
import push.module.XPushModule

/**
 * The push start-up module in the newer init-module form (onInit, onLogin, onLogout). The push
 * set-up itself is XPushModule's: this module hands each event on to one XPushModule of its own,
 * so XPush is initialized once with the application and hears of activities, logins and logouts.
 */
class PushInitModule : InitModule() {

    private val pushModule = XPushModule()

    override fun onInit(application: Application) {
        super.onInit(application)
        pushModule.onApplicationCreate(application)
    }

    override fun onActivityCreated(activity: Activity?) {
        super.onActivityCreated(activity)
        pushModule.onActivityCreated(activity)
    }

    override fun onLogin() {
        super.onLogin()
        pushModule.onLoginFinished()
    }

    override fun onLogout() {
        super.onLogout()
        pushModule.onLogoutFinished()
    }
}
