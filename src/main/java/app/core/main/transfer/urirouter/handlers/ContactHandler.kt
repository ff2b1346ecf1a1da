package app.core.main.transfer.urirouter.handlers

import android.content.Intent
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.media.util.RecommendDataProvider

/**
 * "{scheme}://contactslist", the contacts friends page's url: opens that page, as the friend
 * platform rows do (by its class name). If the page can't be started the link goes on down the chain.
 */
class ContactHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://contactslist(\\?.*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        try {
            val intent = Intent().setClassName(chain.activity(), RecommendDataProvider.CONTACTS_PAGE)
            chain.activity().startActivity(intent)
            chain.abort()
        } catch (e: Exception) {
            chain.proceed(chain.activity(), chain.uri())
        }
    }
}
