package app.core.main.transfer.urirouter.handlers

import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.tag.intent.TagIntentFactory
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.xyz.library.inject.module.ModuleManager

/**
 * "{scheme}://music_tag/<musicId>", the music tag page's own url: opens the page of that music
 * (its videos are loaded by the id). A link the page can't be opened for goes on down the chain.
 */
class MusicHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://music_tag/\\w+(\\?.*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        try {
            val params = MusicTagIntentParams(chain.uri().lastPathSegment, null)
            ModuleManager.getModule(TagIntentFactory::class.java).openTagPage(chain.activity(), params)
            chain.abort()
        } catch (e: Exception) {
            chain.proceed(chain.activity(), chain.uri())
        }
    }
}
