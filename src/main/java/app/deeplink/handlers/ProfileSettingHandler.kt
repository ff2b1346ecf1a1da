/*
 * Opens the profile edit screen for a logged-in user. Without login it only brings up Home when
 * Home is not visible, then ends the chain.
 */
package app.deeplink.handlers

import android.content.Intent
import app.core.main.transfer.urirouter.handlers.interceptors.BaseLoginInterceptor
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.home.util.isHomeActivityVisible
import app.home.intent.HomeIntentFactory
import com.dalrario.kwik.module.impl.home.HomeIntentParams
import com.xyz.library.inject.module.ModuleManager

class ProfileSettingHandler : BaseLoginInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://profilesetting"
    }

    override fun requireLogin(chain: Interceptor.Chain) {
        if (!isHomeActivityVisible()) {
            val intent: Intent = ModuleManager.getModule(HomeIntentFactory::class.java).createHomeIntent(HomeIntentParams())
            chain.activity().startActivity(intent)
        }
        chain.abort()
    }

    override fun onLoggedIn(chain: Interceptor.Chain) {
        // The activity class is looked up by name at run time, so renaming or removing it makes
        // Class.forName throw ClassNotFoundException here.
        val clazz = Class.forName("com.dalrario.kwik.profile.edit.UserInfoEditActivity")
        val intent = Intent(chain.activity(), clazz)
        // The original deep link is forwarded as the intent's data, so the edit screen can read
        // its query.
        intent.setData(chain.uri())
        chain.activity().startActivity(intent)
        chain.abort()
    }
}
