package app.core.main.transfer.urirouter.handlers

import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.home.intent.HomeIntentFactory
import com.dalrario.kwik.module.impl.home.HomeIntentParams
import com.xyz.library.inject.module.ModuleManager

/**
 * The home screen's own links, as its page reports them: "{scheme}://home" opens the home tab, and
 * "{scheme}://home/<tab>" (hot, following, ...) opens it on that feed page.
 */
class HomeHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://home(/\\w+)?/?(\\?.*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        val params = HomeIntentParams().apply {
            tab = chain.uri().lastPathSegment
        }
        chain.activity().startActivity(ModuleManager.getModule(HomeIntentFactory::class.java).createHomeIntent(params))
        chain.abort()
    }
}
