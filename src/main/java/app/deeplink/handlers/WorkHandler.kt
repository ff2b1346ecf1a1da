/*
 * Opens the detail page for one work from a work deep link. The type parameter chooses the page
 * type, and isSingle chooses the single-page flag.
 */
package app.deeplink.handlers

import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import com.xyz.library.inject.module.ModuleManager

class WorkHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://work\\?.*"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        try {
            val type: String? = chain.uri().getQueryParameter("type")
            // Only type=article gives page type 3; any other type, or none, gives 0.
            val pageType: Int = if ("article" == type) 3 else 0
            val builder = PhotoParams.Builder(Integer.MAX_VALUE - 5).apply {
                // toBoolean is true only for "true" in any letter case, so isSingle=1 or a missing
                // value gives false.
                setShowSinglePage(chain.uri().getQueryParameter("isSingle")?.toBoolean() ?: false)
                setPhotoId(chain.uri().getQueryParameter("id"))
                setPageType(pageType)
                setCurrentIndex(0)
            }

            val photoParams = builder.build()
            val intent = ModuleManager.getModule(DetailIntentFactory::class.java).createDetailIntent(photoParams)
            chain.activity().startActivity(intent)
            chain.abort()
        } catch (e: Exception) {
            e.printStackTrace()
            chain.abort()
        }
    }


}
