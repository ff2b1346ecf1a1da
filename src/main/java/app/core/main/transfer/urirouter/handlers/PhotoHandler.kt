package app.core.main.transfer.urirouter.handlers

import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import com.xyz.library.inject.module.ModuleManager

/**
 * "{scheme}://photo/<photoId>", the detail page's url with the photo's id: opens that photo alone
 * in the detail page, started as a link (start index Integer.MAX_VALUE - 5, so a photo that is gone
 * sends the user home). The picker's "{scheme}://photo/pick" is no photo id and goes on down the chain.
 */
class PhotoHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://photo/\\d+(\\?.*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        try {
            val photoParams = PhotoParams.Builder(Integer.MAX_VALUE - 5).apply {
                setShowSinglePage(true)
                setPhotoId(chain.uri().lastPathSegment)
                setCurrentIndex(0)
            }.build()
            chain.activity().startActivity(ModuleManager.getModule(DetailIntentFactory::class.java).createDetailIntent(photoParams))
            chain.abort()
        } catch (e: Exception) {
            chain.proceed(chain.activity(), chain.uri())
        }
    }
}
