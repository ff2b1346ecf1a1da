/*
 * Base for interceptors that either consume a message or pass it on: if accepts() matches the
 * business id, handleMatched runs and the chain stops with DO_NOT_INTERCEPT; otherwise proceed()
 * continues.
 */
package push.intercept.chain

import com.xyz.library.push.core.constants.XPushInterceptResult
import java.io.IOException

abstract class FilterInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): XPushInterceptResult {
        return if (accepts(chain.message.businessId)) {
            handleMatched(chain)
            XPushInterceptResult.DO_NOT_INTERCEPT
        } else {
            chain.proceed()
        }
    }

    abstract fun accepts(businessId: Int): Boolean
    abstract fun handleMatched(chain: Interceptor.Chain)
}
