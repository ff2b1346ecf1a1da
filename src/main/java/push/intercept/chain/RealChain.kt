/*
 * Each instance is one step: proceed() runs the interceptor at index with a new chain at index +
 * 1, so results from later interceptors return up through earlier ones.
 */
package push.intercept.chain

import com.xyz.library.push.core.constants.XPushInterceptResult
import com.xyz.library.push.core.model.bean.XPushMessage

class RealChain(
    private val interceptors: List<Interceptor>,
    override val message: XPushMessage,
    private val index: Int
) : Interceptor.Chain {

    var proceedCount = 0

    override fun proceed(): XPushInterceptResult {
        if (index >= interceptors.size) throw AssertionError("mIndex is overflow: ${interceptors.size}")
        // Counted per chain instance, so a second proceed() on the same chain throws, naming the
        // interceptor that received it.
        proceedCount++
        if (proceedCount > 1) {
            val previous = interceptors[index - 1]
            throw IllegalStateException("uri interceptor $previous must call proceed() exactly once")
        }

        val next = RealChain(interceptors, message, index + 1)
        return interceptors[index].intercept(next)
    }
}
