/*
 * Opens the tag page for a face_magic deep link, using the id query parameter as the tag id. If
 * building or opening the page throws, the URI is handed back to the chain instead of ending it.
 */
package app.deeplink.handlers

import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.tag.intent.TagIntentFactory
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.xyz.library.inject.module.ModuleManager

class ElreRixTagHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        // The query is optional, so both …://tag/face_magic and …://tag/face_magic?id=5 match.
        return "{scheme}://tag/face_magic(\\?.*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        val uri = chain.uri()
        try {
            // A missing id becomes an empty string rather than null, so the page is still opened.
            val tagId = uri.getQueryParameter("id") ?: ""
            val params = ElreRixTagIntentParams().apply {
                this.tagId = tagId
            }
            ModuleManager.getModule(TagIntentFactory::class.java).openTagPage(chain.activity(), params)
            chain.abort()
        } catch (e: Exception) {
            chain.proceed(chain.activity(), chain.uri())
        }
    }
}
