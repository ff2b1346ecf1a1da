/*
 * Opens a feed page from a feedpage deep link whose id query parameter must parse as an Int. The
 * optional name is passed along unchanged and may be null.
 */
package app.deeplink.handlers

import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.home.intent.HomeIntentFactory
import com.dalrario.kwik.module.impl.home.FeedPageParams
import com.xyz.library.inject.module.ModuleManager

class FeedPageHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://feedpage\\?.*"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        val id = chain.uri().getQueryParameter("id")
        val name = chain.uri().getQueryParameter("name")
        // toIntOrNull gives null for a missing or non-numeric id, so id=abc opens nothing while
        // id=42 opens feed 42.
        val feedId = id?.toIntOrNull()
        if (feedId != null) {
            FeedPageParams(feedId, name).also {
                chain.activity().startActivity(ModuleManager.getModule(HomeIntentFactory::class.java).createFeedPageIntent(it))
            }
            chain.abort()
        } else {
            // The chain ends in both branches, so a bad id is not passed on to later interceptors.
            chain.abort()
        }
    }
}
