/*
 * Accepts every business id and does nothing, so any chain reaching it ends here with
 * DO_NOT_INTERCEPT.
 */
package push.intercept

import push.intercept.chain.FilterInterceptor
import push.intercept.chain.Interceptor

class NoopInterceptor : FilterInterceptor() {

    override fun accepts(businessId: Int): Boolean {
        return true
    }

    override fun handleMatched(chain: Interceptor.Chain) {
    }
}
