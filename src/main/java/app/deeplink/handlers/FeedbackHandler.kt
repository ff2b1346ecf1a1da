/*
 * Handles the feedback deep link behind login. Without login it only makes sure the Home screen is
 * shown. Once logged in, it fetches a JWT, sets it as the Zendesk identity and opens the support
 * request list on top of Home. Every path ends the chain, including a failed token fetch.
 */
package app.deeplink.handlers

import android.content.Intent
import app.stat.model2.DeviceTags
import app.core.main.transfer.urirouter.handlers.interceptors.BaseLoginInterceptor
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.home.util.isHomeActivityVisible
import app.home.intent.HomeIntentFactory
import com.app.main.plugin.api.login.LoginModule
import com.dalrario.kwik.module.impl.home.HomeIntentParams
import com.xyz.library.inject.module.ModuleManager
import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import zendesk.support.request.RequestActivity
import zendesk.support.requestlist.RequestListActivity

class FeedbackHandler : BaseLoginInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://feedback"
    }

    override fun requireLogin(chain: Interceptor.Chain) {
        // Home is started only when it is not already visible, so an existing Home screen is not
        // stacked again.
        if (!isHomeActivityVisible()) {
            val intent: Intent = ModuleManager.getModule(HomeIntentFactory::class.java).createHomeIntent(HomeIntentParams())
            chain.activity().startActivity(intent)
        }
        chain.abort()
    }

    override fun onLoggedIn(chain: Interceptor.Chain) {
        // The work below runs in the subscriber callbacks, so chain.abort() is called from those
        // callbacks and not when this method returns.
        ModuleManager.getModule(LoginModule::class.java).getJwtToken().subscribe({ identity ->
            if (!isHomeActivityVisible()) {
                val intent: Intent = ModuleManager.getModule(HomeIntentFactory::class.java).createHomeIntent(HomeIntentParams())
                chain.activity().startActivity(intent)
            }

            val jwtIdentity: JwtIdentity = JwtIdentity(identity)
            // The identity is set before the request list is shown, so the support screens start
            // with this identity.
            Zendesk.INSTANCE.setIdentity(jwtIdentity)

            val activityConfig = RequestActivity.builder()
                .withTags(DeviceTags.TAGS)
                .config()
            RequestListActivity.builder().show(chain.activity(), activityConfig)
            chain.abort()
        }, {
            // 抛出异常时直接 Abort
            chain.abort()
        })
    }
}
