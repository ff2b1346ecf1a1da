/*
 * Opens a hashtag topic page when the deep link carries a tagId or a tagName. When both are
 * missing or empty, the URI is handed back to the chain.
 */
package app.deeplink.handlers

import android.text.TextUtils
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.tag.intent.TagIntentFactory
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.xyz.library.inject.module.ModuleManager

class TopicHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://tag/topic(\\?.*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        val uri = chain.uri()
        val tagId: String? = uri.getQueryParameter("tagId")
        uri.getQueryParameter("source")
        val tagName: String? = uri.getQueryParameter("tagName")
        // Only one of the two is needed: tagName=cats with no tagId still opens the page, with
        // tagId left null.
        if ((TextUtils.isEmpty(tagName) && TextUtils.isEmpty(tagId))) {
            chain.proceed(chain.activity(), chain.uri())
        } else {
            chain.activity().startActivity(ModuleManager.getModule(TagIntentFactory::class.java).createTagIntent(
                HashTagIntentParams().apply {
                    this.tagId = tagId
                    this.tagName = tagName
                }
            ))
            chain.abort()

        }
    }
}
