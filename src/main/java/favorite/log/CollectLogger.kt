/*
 * Sends a COLLECT task event whose bundle holds the collect flag as the text true or false, and
 * the type, with null sent as unknown.
 */
package favorite.log

import android.os.Bundle
import app.evmero.log.LogManager

object CollectLogger {
    fun logCollect(type: String?, isCollect: Boolean) {
        val bundle = Bundle()
        bundle.putString("is_collect", if (isCollect) "true" else "false")
        bundle.putString("type", type ?: "unknown")

        LogManager.getInstance().addTaskEventWithBundle("COLLECT", bundle)
    }
}
