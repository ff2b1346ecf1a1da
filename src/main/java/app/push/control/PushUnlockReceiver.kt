/*
 * Listens for the device-unlock broadcast and forwards it to XPushProcessorReceiver.onUserPresent.
 * registerReceiver registers a new instance at runtime on the global context, filtered to
 * ACTION_USER_PRESENT only.
 */
package app.push.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.processor.XPushProcessorReceiver
import com.xyz.library.push.core.util.XLog

class PushUnlockReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        XLog.info(
            TAG,
            "onReceive() called with: intent.getAction() = [" + intent.getAction() + "]"
        )
        // Any other action is ignored.
        when (intent.action) {
            Intent.ACTION_USER_PRESENT -> {
                XPushProcessorReceiver.onUserPresent()
            }
        }
    }

    companion object {

        private const val TAG = "PushUnlockReceiver"

        fun registerReceiver() {
            XLog.info(TAG, "registerReceiver() called")
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_USER_PRESENT)
            // Each call registers a separate instance, so calling registerReceiver twice makes
            // every unlock trigger onUserPresent twice.
            XPush.globalContext.registerReceiver(
                PushUnlockReceiver(),
                intentFilter
            )
        }
    }
}
