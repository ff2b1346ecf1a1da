package app.core.main.transfer.urirouter.handlers

import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.deeplink.handlers.RecordHandler
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.record.RecordIntentParams

/**
 * "{scheme}://effect?id=<faceMagicId>": opens the camera with that face magic (the camera's
 * effects) picked, as a record link's elreRixId does; "source" names where the link came from
 * ("web" when missing). A link without an id goes on down the chain.
 */
class EffectHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://effect(\\?.*)?"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        val id = chain.uri().getQueryParameter("id")
        if (id.isNullOrEmpty()) {
            chain.proceed(chain.activity(), chain.uri())
            return
        }
        val source = chain.uri().getQueryParameter("source")?.takeIf { it.isNotEmpty() } ?: "web"
        RecordHandler().startRecord(chain, RecordIntentParams(PassThroughParams(source)).apply {
            description = id
        })
    }
}
