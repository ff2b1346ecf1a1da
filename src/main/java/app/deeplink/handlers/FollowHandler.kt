/*
 * Opens the following or fans list for a user, from a deep link whose only query parameter is a
 * uid made of word characters.
 */
package app.deeplink.handlers

import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.follow.intent.FollowIntentFactory
import com.dalrario.kwik.module.impl.follow.FollowIntentParams
import com.xyz.library.inject.module.ModuleManager

class FollowHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://(following|fans)\\?uid=\\w+"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        val action = chain.uri().host
        val params = FollowIntentParams().apply {
            mReferer = chain.uri().getQueryParameter("uid")
            // The host picks the list type: following gives 1, and fans, the only other host the
            // pattern allows, gives 2.
            mFollowType = if (action == "following") 1 else 2
        }
        chain.activity().startActivity(ModuleManager.getModule(FollowIntentFactory::class.java).createFollowIntent(params))
        chain.abort()
    }
}
