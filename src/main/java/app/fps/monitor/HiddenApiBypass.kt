package app.fps.monitor

import android.os.Build
import java.lang.reflect.Method

/**
 * Lets this process reach the platform's hidden APIs: the runtime is told to exempt every
 * signature ("L" prefixes them all). The runtime's switch is itself hidden, so it is looked up
 * through reflection on the reflection methods. Before Android 9 nothing is blocked, and where
 * the runtime has no such switch nothing changes.
 */
object HiddenApiBypass {
    fun exemptAll() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        runCatching {
            val forName = Class::class.java.getDeclaredMethod("forName", String::class.java)
            val getDeclaredMethod = Class::class.java.getDeclaredMethod(
                "getDeclaredMethod", String::class.java, arrayOf<Class<*>>()::class.java
            )
            val vmRuntime = forName.invoke(null, "dalvik.system.VMRuntime") as Class<*>
            val getRuntime = getDeclaredMethod.invoke(vmRuntime, "getRuntime", null) as Method
            val setExemptions = getDeclaredMethod.invoke(
                vmRuntime, "setHiddenApiExemptions", arrayOf<Class<*>>(Array<String>::class.java)
            ) as Method
            setExemptions.invoke(getRuntime.invoke(null), arrayOf("L"))
        }
    }
}
