/*
 * Each interceptor receives a Chain holding the push message and either returns a result itself or
 * calls proceed() to run the next interceptor.
 */
package push.intercept.chain

import com.xyz.library.push.core.constants.XPushInterceptResult
import com.xyz.library.push.core.model.bean.XPushMessage
import java.io.IOException

interface Interceptor {

    interface Chain {
        val message: XPushMessage

        @Throws(IOException::class)
        fun proceed(): XPushInterceptResult
    }

    @Throws(IOException::class)
    fun intercept(chain: Chain): XPushInterceptResult
}
