/*
 * Progress listener shared by every translation request; it only formats the sent and total sizes
 * into a message.
 */
package translate.audio

import com.android.kwai.foundation.network.IRpcService

object ProgressLogger : IRpcService.RequestProgressListener {
    override fun onRequestProgressChanged(send: Long, total: Long) {
        val message = "sendSize = ${send}" + "    totalSize = ${total}"
    }
}
