package app.core.main.transfer.urirouter.handlers

import android.content.Intent
import android.text.TextUtils
import app.core.main.transfer.urirouter.handlers.interceptors.BaseLoginInterceptor
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.home.intent.HomeIntentFactory
import app.home.util.isHomeActivityVisible
import com.app.main.plugin.api.notification.NotificationModule
import com.dalrario.kwik.module.impl.home.HomeIntentParams
import com.xyz.library.inject.module.ModuleManager

/**
 * "{scheme}://messagedetail?uid=<userId>", the conversation page's url with the other user: opens
 * the conversation with that user. Messages need a signed-in user: signed out, the link only shows
 * the home screen (as the notifications link does); a link without a user goes on down the chain.
 */
class MessageHandler : BaseLoginInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://messagedetail(\\?.*)?"
    }

    override fun requireLogin(chain: Interceptor.Chain) {
        if (!isHomeActivityVisible()) {
            val intent: Intent = ModuleManager.getModule(HomeIntentFactory::class.java).createHomeIntent(HomeIntentParams())
            chain.activity().startActivity(intent)
        }
        chain.abort()
    }

    override fun onLoggedIn(chain: Interceptor.Chain) {
        val uid = chain.uri().getQueryParameter("uid")
        if (TextUtils.isEmpty(uid)) {
            chain.proceed(chain.activity(), chain.uri())
            return
        }
        val intent = ModuleManager.getModule(NotificationModule::class.java).createNotificationIntent(chain.activity(), uid)
        chain.activity().startActivity(intent)
        chain.abort()
    }
}
