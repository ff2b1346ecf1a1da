/*
 * Opens the notifications screen for a logged-in user. The path that needs login only brings up
 * Home if it is not visible, then ends the chain.
 */
package app.deeplink.handlers

import android.content.Intent
import app.core.main.transfer.urirouter.handlers.interceptors.BaseLoginInterceptor
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.home.util.isHomeActivityVisible
import app.home.intent.HomeIntentFactory
import com.app.main.plugin.api.profile.ProfileModule
import com.dalrario.kwik.module.impl.home.HomeIntentParams
import com.xyz.library.inject.module.ModuleManager

class NotificationsHandler : BaseLoginInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://notifications"
    }

    override fun requireLogin(chain: Interceptor.Chain) {
        if (!isHomeActivityVisible()) {
            val intent: Intent = ModuleManager.getModule(HomeIntentFactory::class.java).createHomeIntent(HomeIntentParams())
            chain.activity().startActivity(intent)
        }
        chain.abort()
    }

    override fun onLoggedIn(chain: Interceptor.Chain) {
        val intent: Intent = ModuleManager.getModule(ProfileModule::class.java).intentNotice(chain.activity())
        intent.run {
            // This assignment replaces any flags intentNotice already set with
            // FLAG_ACTIVITY_NEW_TASK alone.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        chain.activity().startActivity(intent)
        chain.abort()
    }
}
