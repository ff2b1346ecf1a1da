/*
 * Takes over messages with business id 2 and lets all others continue down the chain.
 */
package push.intercept

import com.app.main.plugin.api.notification.NotificationModule
import com.xyz.library.inject.module.ModuleManager
import com.xyz.library.push.core.constants.XPushInterceptResult
import java.io.IOException
import push.intercept.chain.Interceptor

class ModuleFilterInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): XPushInterceptResult {

        // These messages end here without proceed(), so later interceptors never see them; the
        // result depends on whether NotificationModule reports them enabled, keyed by the hash of
        // the message id and its extra.
        if (chain.message.businessId == 2) {
            return if (shouldIntercept(chain)) {
                XPushInterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS
            } else {
                XPushInterceptResult.DO_NOT_INTERCEPT
            }
        }

        return chain.proceed()
    }

    fun shouldIntercept(chain: Interceptor.Chain): Boolean {
        val notificationModule = ModuleManager.getModule(NotificationModule::class.java)
        return notificationModule.isEnabled(chain.message.id.hashCode(), chain.message.extra)
    }
}
