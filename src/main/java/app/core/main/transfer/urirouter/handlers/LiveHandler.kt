package app.core.main.transfer.urirouter.handlers

import android.content.Intent
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.home.intent.HomeIntentFactory
import app.home.util.isHomeActivityVisible
import com.dalrario.kwik.module.impl.home.HomeIntentParams
import com.xyz.library.inject.module.ModuleManager

/**
 * "{scheme}://live...": a live link. This app has no live room to open, so the link is taken here
 * (it is a known link, not a wrong one for the last step to report) and shows the home screen,
 * unless it is already open.
 */
class LiveHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://live([/?].*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        if (!isHomeActivityVisible()) {
            val intent: Intent = ModuleManager.getModule(HomeIntentFactory::class.java).createHomeIntent(HomeIntentParams())
            chain.activity().startActivity(intent)
        }
        chain.abort()
    }
}
