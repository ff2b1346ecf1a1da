/*
 * Opens search from a search deep link. The tabId query value becomes a localized tab label, and
 * keyword and source are passed through unchanged; either of those two may be null.
 */
package app.deeplink.handlers

import app.common.ui.ResourceUtils
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.module.api.search.SearchModuleApi
import com.dalrario.kwik.module.impl.search.SearchIntentParams
import com.dalrario.kwik.transfer.R
import com.xyz.library.inject.module.ModuleManager

class SearchHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://search(\\?.*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        val intentParams = SearchIntentParams()
        // tag, user and music map to their own labels, and photo maps to the video label. A
        // missing or unknown value, such as tabId=foo, selects the all tab.
        val tabId = when(chain.uri().getQueryParameter("tabId")) {
            "tag" -> {
                ResourceUtils.getString(R.string.hash_tag)
            }
            "user" -> {
                ResourceUtils.getString(R.string.user)
            }
            "music" -> {
                ResourceUtils.getString(R.string.music)
            }
            "photo" -> {
                ResourceUtils.getString(R.string.video)
            }
            else -> {
                ResourceUtils.getString(R.string.all)
            }
        }
        // The tab is stored as the resource string itself, so it follows the device language and
        // not the raw query value.
        intentParams.mTabId = tabId
        intentParams.mKeyword = chain.uri().getQueryParameter("keyword")
        intentParams.mSource = chain.uri().getQueryParameter("source")
        val intent = ModuleManager.getModule(SearchModuleApi::class.java).createSearchIntent(intentParams)
        chain.activity().startActivity(intent)
        chain.abort()
    }
}
