package app.push.api

import android.content.Intent
import android.graphics.Bitmap
import com.xyz.library.push.core.constants.XPushInterceptResult
import com.xyz.library.push.core.model.bean.XPushMessage

interface PushResources {

    /**
     * Returns the id unchanged unless an implementation maps it to another resource id.
     */
    fun resolveId(id: Int): Int = id

    fun getString(id: Int): String

    fun loadBitmap(path: String): Bitmap?

    fun createIntent(action: String): Intent

    fun intercept(message: XPushMessage): XPushInterceptResult

    /**
     * Clears the launcher badge that counted badgeNumber pushed messages; nothing was shown when
     * it is 0.
     */
    fun update(badgeNumber: Int)
}
